/*
 * Chains key/value pairs through parent links so that lookups see the nearest binding first.
 */
package unnamed;

public final class StringScope
{
    public static final StringScope EMPTY;
    private String key;
    private String value;
    private StringScope parent;
    
    static {
        EMPTY = new StringScope(null, "", "");
    }
    
    public StringScope(final StringScope parent, final String key, final String value) {
        super();
        this.parent = parent;
        this.key = key;
        this.value = value;
    }
    
    /**
     * Walks from this scope up through parents and returns the first value whose key equals s, so
     * inner keys shadow outer ones; null if no scope matches. s must not be null.
     */
    public final String lookup(final String s) {
        StringScope stringScope = this;
        do {
            if (s.equals(stringScope.key)) {
                return stringScope.value;
            }
        } while ((stringScope = stringScope.parent) != null);
        return null;
    }
}
