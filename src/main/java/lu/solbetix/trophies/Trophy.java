/*
 * Value object for one trophy as parsed from a line of the trophies file, with type checks used to
 * sort it into category lists.
 */
package lu.solbetix.trophies;

/**
 * Model holding the trophy informations
 */
public class Trophy {

	private String id;
	private String name;
	private String description;
	private String type;
	private String world;
	/**
	 * Threshold compared against counts or distances; 0 when the file leaves it empty.
	 */
	private int value;
	private String property;
	private String scope;

	public Trophy(String id, String name, String description, String type, String world, int value, String property,
			String scope) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.type = type;
		this.world = world;
		this.value = value;
		this.property = property;
		this.scope = scope;
	}

	/**
	 * Each type check compares the exact, case-sensitive type string; a trophy whose type matches
	 * none of the five is still a valid object but lands in no category list.
	 */
	public boolean isDelivery() {
		return type.equals("delivery");
	}

	public boolean isDistance() {
		return type.equals("distance");
	}

	public boolean isContract() {
		return type.equals("contract");
	}

	public boolean isItem() {
		return type.equals("item");
	}

	public boolean isGeneral() {
		return type.equals("general");
	}

	@Override
	public String toString() {
		return "Trophy [id=" + id + ", name=" + name + ", description=" + description + ", type=" + type + ", world="
				+ world + ", value=" + value + ", property=" + property + ", scope=" + scope + "]";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getWorld() {
		return world;
	}

	public int getValue() {
		return value;
	}

	public String getProperty() {
		return property;
	}

	public String getScope() {
		return scope;
	}

}
