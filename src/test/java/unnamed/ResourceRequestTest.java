/*
 * Tests the pull parser ResourceRequest and the HighscoreClient. A helper flattens a document's
 * events into one string so that a whole event sequence can be compared at once. Other tests cover
 * peeking, the line and column reported when input ends early, and how the client turns highscore
 * XML into entries for its Handler.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class ResourceRequestTest {
    /**
     * Each event is written as index:type=value, with text for type 128 and the attribute
     * otherwise. Reading stops at type 2. In the expected strings below, 64 marks start tags and
     * 16 marks end tags.
     */
    private static String events(String xml) throws IOException {
        ResourceRequest parser = new ResourceRequest(new StringReader(xml));
        StringBuffer sb = new StringBuffer();
        for (ParseEvent e = parser.nextEvent(); e.getType() != 2; e = parser.nextEvent()) {
            sb.append(e.getIndex()).append(':').append(e.getType()).append('=')
                    .append(e.getType() == 128 ? e.getText() : e.getAttribute()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void declarationAndWhitespaceGiveNoEventAndAnEmptyElementGivesBothTags() throws Exception {
        // The XML declaration and the whitespace between tags give no events, while <waktu/> gives
        // both a start event (4) and an end event (5).
        assertEquals("0:64=highscore 1:64=score 2:128=ana 3:16=score 4:64=waktu 5:16=waktu 6:16=highscore",
                events("<?xml version=\"1.0\"?>\n<highscore>\n  <score>ana</score><waktu/>\n</highscore>\n"));
    }

    @Test
    public void peekDoesNotAdvance() throws Exception {
        ResourceRequest parser = new ResourceRequest(new StringReader("<a>b</a>"));
        // The peeked event is the same object the next nextEvent hands out, so the call after that
        // yields the text b.
        assertSame(parser.peekEvent(), parser.nextEvent());
        assertEquals("b", parser.nextEvent().getText());
    }

    @Test
    public void inputEndingInsideATagOrBeforeTheRootClosesThrowsWithTheLineAndColumn() throws Exception {
        try {
            events("<highscore>\n<score>1</sc");
            fail();
        } catch (ResourceLoadException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("@2:12"));
        }
        try {
            events("<highscore>\n<score>1</score>\n");
            fail();
        } catch (ResourceLoadException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("@3:0"));
        }
    }

    @Test
    public void highscoreClientHandsOnEachCompleteScoreAndRejectsAnotherRoot() throws Exception {
        final EntryList[] got = new EntryList[1];
        HighscoreClient client = new HighscoreClient();
        client.setListener(new Handler() {
            public void handle(EntryList list) {
                got[0] = list;
            }

            public void refresh() {
            }
        });
        // The first score has all four fields, while the second lacks waktu, and the list the
        // handler last received holds only the first.
        client.parse(new ByteArrayInputStream(("<?xml version=\"1.0\"?><highscore>"
                + "<score><peringkat>1</peringkat><nama>ana</nama><skor>90</skor><waktu>today</waktu></score>"
                + "<score><peringkat>2</peringkat><nama>bob</nama><skor>80</skor></score>"
                + "</highscore>").getBytes()));
        assertEquals(1, got[0].size());
        // The rank 1 comes back as "1.", with a dot added to the peringkat text.
        assertEquals("1.", got[0].get(0).rank);
        assertEquals("ana", got[0].get(0).name);
        assertEquals("90", got[0].get(0).score);
        assertEquals("today", got[0].get(0).time);
        try {
            client.parse(new ByteArrayInputStream("<html></html>".getBytes()));
            fail();
        } catch (ParseException e) {
            // A root other than highscore makes parse throw, and the message names the unexpected
            // start tag.
            assertTrue(e.getMessage(), e.getMessage().startsWith("unexpected: StartTag <html>"));
        }
    }
}
