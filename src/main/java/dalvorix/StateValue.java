package dalvorix;

/**
 * A value holder of the location supplier: reads and writes are visible across threads.
 * @param <T> the value type
 */
public final class StateValue<T>
{
	private volatile T value;

	public StateValue(final T value)
	{
		this.value = value;
	}

	public T get()
	{
		return value;
	}

	public void set(final T value)
	{
		this.value = value;
	}

	/** Sets the value while holding this holder's lock. */
	public synchronized void setLocked(final T value)
	{
		this.value = value;
	}
}
