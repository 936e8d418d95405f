/*
 * Consumer that ignores the accepted object and refreshes the owner's helper; both branches of the
 * switch make the same call, so kind does not change behaviour.
 */
package dalvorix;

public final class OnConfigOrIntentConsumer implements ObjectConsumer
{
	public final int kind;
	public final AndroidContext owner;

	public OnConfigOrIntentConsumer(final AndroidContext owner, final int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void accept(final Object t)
	{
		switch (kind)
		{
			case 0:
				owner.helper.refresh();
				break;
			default:
				owner.helper.refresh();
				break;
		}
	}
}
