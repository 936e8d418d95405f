/*
 * Adapts Callback to a ConfigurableSet: onStarted does nothing, and onFinished dispatches a new
 * SetEvent built with null to the target.
 */
package dalvorix;

public final class VoidCallbackAdapter implements Callback {

	public final ConfigurableSet target;

	public VoidCallbackAdapter(ConfigurableSet target) {
		this.target = target;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onFinished() {
		BaseSet target = this.target;
		SetEvent returnValue = new SetEvent(null);
		target.dispatchEvent(returnValue);
	}
}
