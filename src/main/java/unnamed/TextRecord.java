package unnamed;

/**
 * Plain holder of four strings with no logic of its own.
 */
public final class TextRecord
{
    public String first;
    public String second;
    public String third;
    public String fourth;
}
