package dalvorix;

import android.view.View;

/** A part of a screen that builds its own view. */
public interface ViewComponent
{
	View getView();
}
