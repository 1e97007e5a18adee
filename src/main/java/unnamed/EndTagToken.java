package unnamed;

/**
 * A ParseEvent that represents an end-of-element tag delimiter such as </TABLE>.
 */
public class EndTagToken extends ParseEvent {
    /**
     * A null value is stored as the empty string, so getValue never returns null.
     */
    ParseEvent parent;
    String value;
    String name;
    
    public EndTagToken(int type, ParseEvent parent, String value, String name) {
        super(type, null);
        this.parent = parent;
        this.value = (value == null ? "" : value);
        this.name = name;

    }

    /** The name of the element. */
    public final String getAttribute() {
        return name;
    }

    /** The value of this token, or the empty string if none was given. */
    public final String getValue() {
        return value;
    }

    public String toString() {
        return "EndTag </" + name + ">";
    }
}
