package unnamed;

public interface Describable {

	public void reset();

	public String getName();
}
