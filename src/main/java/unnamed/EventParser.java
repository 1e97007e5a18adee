package unnamed;

import java.io.IOException;

/*
    The structure of the content being parsed is represented
    as a series of parse events.
*/
public abstract class EventParser {
	
    /* This returns the next parse event. */
    public abstract ParseEvent nextEvent() throws IOException;

    /*This returns the next parse event without advancing
    ** the parser
    */
    public abstract ParseEvent peekEvent() throws IOException;
    
    /**
     * Subclasses see this flag as true from construction onward.
     */
    protected boolean started = true;
	
}
