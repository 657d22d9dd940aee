/*
 * Contract for items that perform an action and report a name.
 */
package unnamed;

public interface Describable {

	public void perform();

	public String getName();
}
