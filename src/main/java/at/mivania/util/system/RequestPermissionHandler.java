/*
 * Wraps a permission request for the activity result API: the constructor keeps the caller and the
 * callback that receives whether the permission was granted, and registerLauncher registers the
 * RequestPermission contract with that caller, which androidx requires before the caller is
 * started.
 */
package at.mivania.util.system;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import dalvorix.LauncherRegistration;

public class RequestPermissionHandler implements LauncherRegistration
{
	private ActivityResultLauncher<String> launcher;
	private ActivityResultCallback<Boolean> resultCallback;
	private ActivityResultCaller caller;

	public RequestPermissionHandler(ActivityResultCaller caller, ActivityResultCallback<Boolean> resultCallback)
	{
		this.caller = caller;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void registerLauncher()
	{
		launcher = caller.registerForActivityResult( new ActivityResultContracts.RequestPermission(), resultCallback );
	}
}
