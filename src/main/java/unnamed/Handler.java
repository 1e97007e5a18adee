/*
 * Callback contract: one method receives an EntryList, the other requests a refresh.
 */
package unnamed;

public interface Handler
{
    void handle(final EntryList list);
    
    void refresh();
}
