package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * XML pull parser over a Reader. Start tags are events of type 64 and end tags of type 16, both
 * naming their element in getAttribute(); character data is an event of type 128 whose getText()
 * is the text. The XML declaration, comments and whitespace-only text give no event, and an empty
 * element such as <a/> gives a start and an end tag.
 */
public final class ResourceRequest extends EventParser {
    /** Line and column of the last character read, for ResourceLoadException. */
    int line = 1;
    int column;

    private Reader reader;
    private int lookahead = -2;
    private int count;
    private ParseEvent peeked;
    private ParseEvent pendingEnd;
    private Vector openTags = new Vector();
    private boolean rootClosed;

    public ResourceRequest(Reader reader) {
        this.reader = reader;
    }

    public ParseEvent peekEvent() throws IOException {
        if (peeked == null) {
            peeked = readEvent();
            peeked.index = count++;
        }
        return peeked;
    }

    public ParseEvent nextEvent() throws IOException {
        ParseEvent event = peekEvent();
        peeked = null;
        return event;
    }

    private int read() throws IOException {
        int c = lookahead;
        if (c != -2) {
            lookahead = -2;
            return c;
        }
        c = reader.read();
        if (c == '\n') {
            line++;
            column = 0;
        } else if (c != -1) {
            column++;
        }
        return c;
    }

    private ParseEvent readEvent() throws IOException {
        if (pendingEnd != null) {
            ParseEvent end = pendingEnd;
            pendingEnd = null;
            return end;
        }
        while (true) {
            int c = read();
            if (c == -1) {
                if (!rootClosed) {
                    throw new ResourceLoadException(this, "unexpected end of input", null);
                }
                // 2 marks the end of the document.
                return new ParseEvent(2, null);
            }
            StringBuffer sb = new StringBuffer();
            if (c != '<') {
                while (c != -1 && c != '<') {
                    sb.append((char) c);
                    c = read();
                }
                lookahead = c;
                String text = sb.toString();
                if (text.trim().length() > 0) {
                    return new ParseEvent(128, text);
                }
                continue;
            }
            for (c = read(); c != '>'; c = read()) {
                if (c == -1) {
                    throw new ResourceLoadException(this, "unexpected end of input in a tag", null);
                }
                sb.append((char) c);
            }
            String tag = sb.toString().trim();
            if (tag.startsWith("?") || tag.startsWith("!")) {
                continue;
            }
            if (tag.startsWith("/")) {
                if (!openTags.isEmpty()) {
                    openTags.removeElementAt(openTags.size() - 1);
                }
                rootClosed = openTags.isEmpty();
                return new EndTagToken(16, parentTag(), null, tag.substring(1).trim());
            }
            boolean empty = tag.endsWith("/");
            if (empty) {
                tag = tag.substring(0, tag.length() - 1).trim();
            }
            int space = tag.indexOf(' ');
            StartTag start = new StartTag(space == -1 ? tag : tag.substring(0, space));
            if (empty) {
                pendingEnd = new EndTagToken(16, parentTag(), null, start.name);
                rootClosed = openTags.isEmpty();
            } else {
                openTags.addElement(start);
            }
            return start;
        }
    }

    /** The innermost open start tag, or null at the top level. */
    private ParseEvent parentTag() {
        return openTags.isEmpty() ? null : (ParseEvent) openTags.lastElement();
    }

    private static final class StartTag extends ParseEvent {
        private String name;

        StartTag(String name) {
            super(64, null);
            this.name = name;
        }

        public String getAttribute() {
            return name;
        }

        public String toString() {
            return "StartTag <" + name + ">";
        }
    }
}
