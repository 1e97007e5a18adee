package unnamed;

import java.util.Vector;

/*
 A single event produced while parsing.
*/
public class ParseEvent {
	
    //this index represents the parse pos of the event in the sequence of events.
    int index=-1;
    
    //event type
    int type;
    
    //token for the event, if any.
    private String text;
    
    /*constructor*/
    public ParseEvent(int type,String text){
        this.type=type;
        this.text=text;
    }
    
    //get parse position dari event.
    public final int getIndex() {
        return index;
    }
    //get dari event type
    public final int getType() {
        return type;
    }
    
    //get number of child items, 0 if there are none
    public final int getChildCount(){
        // Returns 0 when getItems gives null; event types that keep the base getItems throw
        // instead.
        Vector items;
        if((items=getItems())==null){
            return 0;
        }
        return items.size();
    }
    
    //get all items
    public Vector getItems(){
        throw new RuntimeException("Method not supported for the given event type!");
    }
    
    
    /**********************************************************************
     * Method	    :String getAttribute()<br>
     * Input Params :none										
     * Return Value	:Returns the attributes of this event, null by default
     * Type		    :Public
     ***********************************************************************/
     
    public String getAttribute(){
        return null;
    }
    
     /**********************************************************************
     * Method	    :String getValue()<br>
     * Input Params :none										
     * Return Value	:Returns the value of this event, null by default
     * Type		    :Public
     ***********************************************************************/
    
    public String getValue(){
        return null;
    }
    
    /**********************************************************************
     * Method	    :String getText()<br>
     * Input Params :none										
     * Return Value	:Returns the text of the token of this event
     * Type		    :Public
     ***********************************************************************/
    
    public final String getText(){
        return text;
    }
    
    /**********************************************************************
     * Method	    :String toString()<br>
     * Input Params :none										
     * Return Value	:A string containing the data of this event.				
     * Type		    :Public
     ***********************************************************************/
    public String toString(){
        return ("ParseEvent type="+type+" text='"+text+"'");
    }

}
