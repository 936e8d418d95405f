/*
 * Builds in code a settings screen for two auto-backup slots, each with a description, a read-only
 * location field, an active switch and delete, check and pick buttons. The per-slot arrays hold
 * the edited state: listeners and the document picker write into them, and save turns each slot
 * into a BackupConfig, stores it in shared preferences and starts the backup service if a slot is
 * active. A pick records its slot in pendingSlot and pendingTreeCallback, survives recreation
 * through the saved instance state, and onActivityResult hands the returned Uri to that callback.
 */
package at.mivania.android.dalvorix.gui.db;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.backup.loadstore.AutoBackupForegroundService;

import dalvorix.BackupConfig;
import dalvorix.BaseActivity;
import dalvorix.Toasts;

public class DbAutoBackupActivity extends BaseActivity
{
	/** Called with the document picked for the pending slot. */
	interface TreeCallback
	{
		void gotTree( Uri treeURI, Activity activity );
	}

	/**
	 * Set when the picker is launched, and again in onCreate from the restored slot;
	 * onActivityResult ignores a result while it is null.
	 */
	TreeCallback pendingTreeCallback = null;
	/** Slot of the pending pick, or -1; kept across recreation. */
	int pendingSlot = -1;
	/**
	 * Every array here is indexed by slot number, 0 or 1; a null Uri marks a slot with no
	 * location.
	 */
	Uri[] backupUris = new Uri[ 2 ];
	boolean[] backupActive = new boolean[ 2 ];
	final EditText[] pathFields = new EditText[ 2 ];
	final EditText[] descFields = new EditText[ 2 ];
	final Switch[] activeSwitches = new Switch[ 2 ];

	public DbAutoBackupActivity()
	{
		super( "db" );
	}

	/**
	 * Keeps the picked Uri for the slot and shows its path; nothing is stored in the preferences
	 * until save runs.
	 */
	private void saveBackupPath( final int index, final Uri treeURI, final Activity activity )
	{
		backupUris[index] = treeURI;
		pathFields[index].setText( treeURI.getPath() );
	}

	/** The pick's callback for a slot: it puts the picked location into that slot. */
	private TreeCallback treeCallback( final int index )
	{
		return new TreeCallback()
		{
			@Override
			public void gotTree( final Uri treeURI, final Activity a )
			{
				saveBackupPath( index, treeURI, a );
			}
		};
	}

	/**
	 * Builds a config from the slot's current in-memory Uri and active flag; save attaches the
	 * description afterwards.
	 */
	final BackupConfig backupTarget( final int index ) throws Exception
	{
		return new BackupConfig( this, backupUris[index], backupActive[index] );
	}

	/**
	 * Converts density-independent pixels to pixels with rounding: at density 2.0, dp(4) gives 8,
	 * and at density 1.5, dp(2) gives 3.
	 */
	private int dp( final float value )
	{
		return Math.round( value * getResources().getDisplayMetrics().density );
	}

	// Help icon on the left, info text to the right of it
	private View createInfoView( final int textResId )
	{
		final RelativeLayout layout = new RelativeLayout( this );

		final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		iconParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		iconParams.addRule( RelativeLayout.CENTER_VERTICAL );

		final ImageView icon = new ImageView( this );
		icon.setImageDrawable( ContextCompat.getDrawable( this, R.drawable.help_browser ) );
		// The generated id is what lets the text be placed with RIGHT_OF relative to the icon.
		final int iconId = View.generateViewId();
		icon.setId( iconId );
		layout.addView( icon, iconParams );

		final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		textParams.addRule( RelativeLayout.RIGHT_OF, iconId );
		textParams.addRule( RelativeLayout.CENTER_VERTICAL );

		final TextView text = new TextView( this );
		text.setText( textResId );
		text.setPadding( dp( 4.0f ), 0, 0, 0 );
		layout.addView( text, textParams );

		return layout;
	}

	private Button addButton( final ViewGroup parent, final CharSequence label, final View.OnClickListener listener )
	{
		final Button button = new Button( this );
		button.setText( label );
		button.setOnClickListener( listener );
		parent.addView( button, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
		return button;
	}

	private View createForm()
	{
		final LinearLayout form = new LinearLayout( this );
		form.setOrientation( LinearLayout.VERTICAL );

		form.addView( createInfoView( R.string.infoAutoBackup1 ) );

		for ( int i = 0; i < 2; i++ )
		{
			final String caption = getString( R.string.backupPathX, i + 1 );
			final String shortDesc = getString( R.string.shortDescriptionX, i + 1 );
			// Final copy of the loop index, so each slot's listeners act on their own slot.
			final int index = i;

			descFields[i] = new EditText( this );
			descFields[i].setHint( shortDesc );
			descFields[i].setInputType( InputType.TYPE_CLASS_TEXT );
			form.addView( descFields[i] );

			pathFields[i] = new EditText( this );
			pathFields[i].setHint( caption );
			// A null key listener blocks typing, so the path only changes through the picker, the
			// delete button or the loaded config.
			pathFields[i].setKeyListener( null );
			form.addView( pathFields[i] );

			final LinearLayout row = new LinearLayout( this );
			row.setOrientation( LinearLayout.HORIZONTAL );
			activeSwitches[i] = new Switch( this );
			activeSwitches[i].setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged( final CompoundButton buttonView, final boolean isChecked )
				{
					// The flag is only written to the preferences when save runs.
					backupActive[index] = isChecked;
				}
			} );
			row.addView( activeSwitches[i] );
			addButton( row, getString( R.string.delete ), new View.OnClickListener()
			{
				@Override
				public void onClick( final View view )
				{
					// Clears only the in-memory slot; the stored keys change when save runs.
					backupUris[index] = null;
					pathFields[index].setText( "" );
				}
			} );
			addButton( row, getString( R.string.check ), new View.OnClickListener()
			{
				@Override
				public void onClick( final View view )
				{
					// Any exception while building or testing the config counts as failure, so the
					// toast shows the error text instead of the activity crashing.
					boolean ok = false;
					try
					{
						ok = backupTarget( index ).canWrite( DbAutoBackupActivity.this );
					}
					catch ( Exception ex )
					{
						ok = false;
					}
					Toast.makeText( DbAutoBackupActivity.this, ok ? android.R.string.ok : R.string.error, Toast.LENGTH_LONG ).show();
				}
			} );
			addButton( row, "\u2026", new View.OnClickListener()
			{
				@Override
				public void onClick( final View view )
				{
					final Activity activity = DbAutoBackupActivity.this;

					// Both are set before launching so the result can be routed to this slot;
					// pendingSlot is also written to the instance state in case the activity is
					// recreated while the picker is open.
					pendingSlot = index;
					pendingTreeCallback = treeCallback( index );

					final Intent intent = new Intent( Intent.ACTION_CREATE_DOCUMENT );

					intent.addCategory( Intent.CATEGORY_OPENABLE );
					intent.setType( "*/*" );
					// The picker creates a new document with this suggested name, and its Uri
					// becomes the slot's location.
					intent.putExtra( Intent.EXTRA_TITLE, "db.xml" );

					// When no app handles the create-document intent, a toast reports it instead
					// of starting the picker.
					if ( intent.resolveActivity( activity.getPackageManager() ) != null )
					{
						// This request code must match the case handled in onActivityResult.
						activity.startActivityForResult( intent, 43 );
					}
					else
					{
						Toasts.show( activity, R.string.safUnsupported );
					}
				}
			} );
			form.addView( row );
		}

		form.addView( createInfoView( R.string.infoAutoBackup2 ) );

		final LinearLayout buttons = new LinearLayout( this );
		buttons.setOrientation( LinearLayout.HORIZONTAL );
		addButton( buttons, getString( android.R.string.cancel ), new View.OnClickListener()
		{
			@Override
			public void onClick( final View view )
			{
				finish();
			}
		} );
		addButton( buttons, getString( android.R.string.ok ), new View.OnClickListener()
		{
			@Override
			public void onClick( final View view )
			{
				save();
				finish();
			}
		} );
		form.addView( buttons );

		final int gap = dp( 2 );
		form.setPadding( gap, gap, gap, gap );

		// Runs after the first loop because it fills the fields that loop created; setChecked also
		// fires the switch listener, which writes the same value into backupActive again.
		for ( int i = 0; i < 2; i++ )
		{
			try
			{
				// An exception at any step skips the rest of that slot, and values already
				// assigned to the arrays or fields stay as they are.
				final BackupConfig backupTarget = BackupConfig.load( this, i );

				backupUris[i] = backupTarget.getUri();
				backupActive[i] = backupTarget.isActive();

				// Fill the form
				if ( backupTarget.getDescription() != null && !backupTarget.getDescription().isEmpty() )
				{
					descFields[i].setText( backupTarget.getDescription() );
				}

				pathFields[i].setText( backupTarget.getUri().getPath() );
				activeSwitches[i].setChecked( backupTarget.isActive() );
			}
			catch ( Exception ex )
			{
				// no slot stored yet
			}
		}

		final ScrollView scroll = new ScrollView( this );
		scroll.addView( form );
		return scroll;
	}

	/** Stores both slots and runs the backup for the active ones. */
	void save()
	{
		// One editor collects the changes for both slots, and apply writes them together after the
		// loop.
		final SharedPreferences.Editor pm = BackupConfig.prefs( this ).edit();

		for ( int i = 0; i < 2; i++ )
		{
			// A slot that cannot be built or stored has its saved keys removed.
			try
			{
				final String desc = descFields[i].getText().toString();

				// takePermission runs on the slot's config before the description is attached and
				// the config is saved under index i.
				final BackupConfig target = backupTarget( i ).takePermission( this );

				// An empty description is stored as null.
				target.withDescription( ( desc != null && !desc.isEmpty() ) ? desc : null ).save( pm, i );
			}
			catch ( Exception ex )
			{
				// A slot that fails here keeps no older value under these four keys.
				pm
					.remove( "autoBackup.path." + i )
					.remove( "autoBackup.active." + i )
					.remove( "autoBackup.isDir." + i )
					.remove( "autoBackup.desc." + i );
			}
		}

		pm.apply();

		// Runs after apply, which updates the in-memory preferences at once, so the service reads
		// the new values.
		AutoBackupForegroundService.startIfActive( this );
	}

	@Override
	public void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// The form is built before the restore below, so the recreated callback writes into the
		// freshly created fields.
		setContentView( createForm() );

		if ( savedInstanceState != null )
		{
			// Restores a pick that was pending when the activity was destroyed, so a result
			// arriving after recreation still reaches its slot; -1 means none was pending.
			pendingSlot = savedInstanceState.getInt( "pendingSlot", -1 );
			if ( pendingSlot >= 0 )
			{
				pendingTreeCallback = treeCallback( pendingSlot );
			}
		}

		showTipsAndNotes();
	}

	@Override
	protected void onSaveInstanceState( final Bundle outState )
	{
		super.onSaveInstanceState( outState );
		outState.putInt( "pendingSlot", pendingSlot );
	}

	@Override
	public void onActivityResult( final int requestCode, final int resultCode, final Intent resultData )
	{
		switch ( requestCode )
		{
			case 43:
				if ( ( resultCode == Activity.RESULT_OK ) && ( pendingTreeCallback != null ) )
				{
					// A missing result intent or data Uri leaves the slot unchanged.
					final Uri treeUri = ( resultData != null ) ? resultData.getData() : null;
					final TreeCallback pendingTreeCallback1 = pendingTreeCallback;

					if ( treeUri != null )
					{
						pendingTreeCallback1.gotTree( treeUri, DbAutoBackupActivity.this );
					}
				}
		}
		// The super call runs for every request code, including 43.
		super.onActivityResult( requestCode, resultCode, resultData );
	}
}
