package at.mivania.util.system;

import dalvorix.f;
import dalvorix.g;
import dalvorix.h;
import dalvorix.m;
import dalvorix.mg;

public class RequestPermissionHandler implements mg
{
	private h<String> launcher;
	private f<Boolean> resultCallback;
	private g caller;

	@Override
	public final void ha()
	{
		// Registers the launcher; results go to resultCallback.
		launcher = caller.registerForActivityResult( new m.c(), resultCallback );
	}
}
