/*
 * Mutable holder for an item's type, label and value, filled through setters; type and label can
 * be read back, while value has only a setter.
 */
package cn.mirelia.panda.model;

public final class ItemInfo {
	
	  private int type;

	  private String label;

	  private String value;

	  public final int getType()
	  {
	    return this.type;
	  }

	  public final void setType(int type)
	  {
	    this.type = type;
	  }

	  public final void setLabel(String label)
	  {
	    this.label = label;
	  }

	  public final String getLabel()
	  {
	    return this.label;
	  }

	  public final void setValue(String value)
	  {
	    this.value = value;
	  }
}
