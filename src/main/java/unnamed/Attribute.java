package unnamed;

public final class Attribute {
	private String namespace;
	
	private String name;
	private String value;

	/**
	 * Construct an attribute. Takes a null namespace argument.
	 * @param namespace attribute namespace or null
	 * @param name attribute name
	 * @param value attribute value
	 */
	public Attribute(String namespace, String name, String value) {
		// A null namespace is stored as the empty string, which toString reads as no namespace.
		this.namespace = (namespace == null ? "" : namespace );
		this.name = name;
		this.value = value;
	}
	
	/** Attribute value */
	public final String getValue() {
		return value;
	}
	
	/** Attribute name */
	public final String getName() {
		return name;
	}
	
	public final String toString() {
		// For example namespace "n", name "a", value "b" gives {n}a="b".
		return (!namespace.equals("") ? "{" + namespace + "}" + name : name)
		    + "=\"" + value + "\"";
	}
}
