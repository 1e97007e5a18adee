/*
 * Fetches one page of survival or classic high scores on a background FetchThread and parses the
 * tag stream of the reply into an EntryList for a listener. fetch builds the request with the page
 * number and a fixed count of 4, then hands this client and the request to a new FetchThread.
 * parse requires a highscore root element. From each score element it gathers the peringkat, nama,
 * skor and waktu values into one TextRecord. The volatile fetchThread is shared between fetch and
 * the running threads. It lets a thread that a newer fetch has superseded stop delivering results.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class HighscoreClient {
    /**
     * Receives each parsed list. While it is null, parse results are dropped.
     */
    protected Handler listener;
    /** The latest fetch; an older one that is still parsing delivers nothing over its page. */
    private volatile Thread fetchThread;
    
    public void setListener(Handler l) {
        this.listener = l;
    }
    
    public void fetch(int page, boolean survivalMode) {
        // The script name ends in Survival or Classic. For example, page 2 of survival asks
        // getHighscoreTTSurvival.php with page=2&count=4.
        String mode = "";
        
        if (survivalMode) {
            mode += "Survival";
        } else {
            mode += "Classic";
        }
        
        String resourceUrl = "http://highscores.example/all/touchtype//getHighscoreTT"
                + mode + ".php?"
                + "page=" + page
                + "&count=" + 4;
        // Stored before start, so from then on any older thread still parsing counts as replaced
        // in isReplaced.
        fetchThread = new FetchThread(this, resourceUrl);
        fetchThread.start();
    }
    
    
    public void parse(InputStream inputStream) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        ResourceRequest resourceRequest = new ResourceRequest(inputStreamReader);
        String tag = "highscore";
        // event types: 64 = start tag, 16 = end tag
        int tagType = 64;
        String attr = null;
        boolean continueTag = true;
        ParseEvent event = resourceRequest.peekEvent();
        
        
        // Peeks without consuming, so the error message can report the offending event and its
        // index. A reply whose first event is not a highscore start tag ends here with
        // ParseException.
        if (event.getType() != tagType || !tag.equals(event.getAttribute())) {
            throw new ParseException("unexpected: " + resourceRequest.peekEvent(), null,
                    resourceRequest.peekEvent().getIndex(), -1);
        }
        
        // Consumes the root start tag.
        event = resourceRequest.nextEvent();
        // One list collects every record of the reply, and the same object is handed to the
        // listener each time.
        EntryList entries = new EntryList();
        
        
        while (continueTag) {
            event = resourceRequest.nextEvent();
            
            // Only start tags open an element. Any other event falls through to the end-of-root
            // check below.
            if (event.getType() == 64) {
                attr = event.getAttribute();
                
                if (attr.equals("score")) {
                    // The record is added only when its waktu tag is read, so a score element
                    // without waktu adds nothing. The rank gets a trailing dot: 3 becomes "3.".
                    TextRecord record = new TextRecord();
                    
                    // Reads up to the end tag of score. For each recognised start tag, the next
                    // event is taken as that tag's text.
                    while (event.getType() != 16 || !event.getAttribute().equals(attr)) {
                        event = resourceRequest.nextEvent();
                        
                        if (event.getType() == 64 && event.getAttribute().equals("peringkat")) {
                            event = resourceRequest.nextEvent();
                            record.rank = event.getText() + ".";
                            System.out.println(event.getText());
                        } else if (event.getType() == 64 && event.getAttribute().equals("nama")) {
                            event = resourceRequest.nextEvent();
                            record.name = event.getText();
                            System.out.println(event.getText());
                        } else if (event.getType() == 64 && event.getAttribute().equals("skor")) {
                            event = resourceRequest.nextEvent();
                            record.score = event.getText();
                            System.out.println(event.getText());
                        } else if (event.getType() == 64 && event.getAttribute().equals("waktu")) {
                            event = resourceRequest.nextEvent();
                            record.time = event.getText();
                            entries.add(record);
                            System.out.println(event.getText());
                        }
                    }
                    
                    // Delivers the list after every score element, so the listener first sees
                    // partial results and later the full list.
                    if (listener != null && !isReplaced()) {
                        listener.handle(entries);
                    }
                } else {
                    // Skips any other element up to the first end tag carrying the same name.
                    while (event.getType() != 16 || !event.getAttribute().equals(attr)) {
                        event = resourceRequest.nextEvent();
                    }
                }
            }
            
            // The loop ends only at the highscore end tag. End tags with any other name just
            // continue the loop.
            if (event.getType() != 16 || !event.getAttribute().equals(tag)) {
                continue;
            }
            
            // Final delivery, with every record parsed from the reply.
            if (listener != null && !isReplaced()) {
                listener.handle(entries);
            }
            
            continueTag = false;
        }
    }

    /** True on a fetch thread that a newer fetch replaced. */
    private boolean isReplaced() {
        // Threads that are not FetchThreads, such as a caller parsing directly, never count as
        // replaced.
        return Thread.currentThread() instanceof FetchThread && Thread.currentThread() != fetchThread;
    }
}
