package unnamed;

/**
 * One high score row as the list shows it, with no logic of its own.
 */
public final class TextRecord
{
    public String rank;
    public String name;
    public String score;
    public String time;
}
