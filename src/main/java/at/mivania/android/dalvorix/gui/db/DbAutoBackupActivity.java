package at.mivania.android.dalvorix.gui.db;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;

import dalvorix.abf;
import dalvorix.adh;
import dalvorix.ae;
import dalvorix.amk;
import dalvorix.aoo;
import dalvorix.aoz;
import dalvorix.apa;
import dalvorix.apf;
import dalvorix.apm;
import dalvorix.apn;
import dalvorix.apo;
import dalvorix.aqr;
import dalvorix.aqt;
import dalvorix.aqw;
import dalvorix.aqy;
import dalvorix.arh;
import dalvorix.arm;
import dalvorix.axs;
import dalvorix.axv;
import dalvorix.axx;
import dalvorix.axy;
import dalvorix.axz;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for two auto-backup slots. Each slot has a description, a picked path, an active
 * switch, and delete, check and pick buttons; the dialog's confirm action stores both slots.
 */
public class DbAutoBackupActivity extends abf
{
	axs pendingTreeCallback = null;
	aoo form = null;
	/**
	 * Both arrays are indexed by slot 0 or 1 and must stay sized to match the loops of 2 and the
	 * "path"/"desc"/"active" + index field names.
	 */
	Uri[] backupUris = new Uri[ 2 ];
	boolean[] backupActive = new boolean[ 2 ];

	public DbAutoBackupActivity()
	{
		super( "db" );
	}

	private axv saveBackupPath( final int index, final aoo theForm, final Uri treeURI, final Activity activity )
	{
		// Only the given slot is updated; the form shows just the URI path.
		backupUris[index] = treeURI;
		theForm.bP( "path" + index ).bS( treeURI.getPath() );

		return null;
	}

	final axz backupTarget( final int index ) throws Exception
	{
		// Built from the current on-screen slot state, not from stored settings.
		return new axy( this, backupUris[index], backupActive[index] );
	}

	// Help icon on the left, info text to the right of it
	private View createInfoView( final int textResId )
	{
		final RelativeLayout layout = new RelativeLayout( this );

		final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		iconParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		iconParams.addRule( RelativeLayout.CENTER_VERTICAL );

		final apn icon = new apn( this, ae.g( this, R.drawable.help_browser ), null, false, false );
		// A generated id lets the text be placed RIGHT_OF the icon.
		final int iconId = arm.generateViewId();
		icon.getView().setId( iconId );
		layout.addView( icon.getView(), iconParams );

		final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		textParams.addRule( RelativeLayout.RIGHT_OF, iconId );
		textParams.addRule( RelativeLayout.CENTER_VERTICAL );

		final apo text = new apo( this, textResId );
		text.getView().setPadding( Math.round( arh.a( this, 4.0f ) ), 0, 0, 0 );
		layout.addView( text.getView(), textParams );

		return layout;
	}

	@Override
	public void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( new aqw( this, new aqt()
		{
			@Override
			public View getView()
			{
				final aoz appColors = apa.vn();

				form = appColors.aF( DbAutoBackupActivity.this );

				final View info1 = createInfoView( R.string.infoAutoBackup1 );
				final View info2 = createInfoView( R.string.infoAutoBackup2 );

				final apf info1Block = new apf( info1 );
				final apf info2Block = new apf( info2 );

				form.a( info1Block, 5 ).vf().ds( 5 ).vf();

				for ( int i = 0; i < 2; i++ )
				{
					final String caption = getString( R.string.backupPathX, i + 1 );
					final String shortDesc = getString( R.string.shortDescriptionX, i + 1 );

					final apm input1 = appColors.c( "path" + i, DbAutoBackupActivity.this, caption );
					final apm input2 = appColors.c( "desc" + i, DbAutoBackupActivity.this, shortDesc );
					// Final copy of the loop index, so each slot's lambdas act on their own slot.
					final int index = i;

					// The path cannot be typed; it changes only through the picker or the delete
					// button.
					input1.getEditText().setKeyListener( null );

					form
						.a( input2, 5 ).vf()
						.a( input1, 5 ).vf().uV()
						.a( "active" + i, ( final CompoundButton buttonView, final boolean isChecked ) -> {
							backupActive[index] = isChecked;
						} )
						.a( R.string.delete, ( final View view ) -> {
							// Clears only the path; the active flag keeps its value.
							backupUris[index] = null;
							form.bP( "path" + index ).bS( "" );
						} )
						.a( R.string.check, ( final View view ) -> {
							boolean ok = false;
							try
							{
								// Both a false result and an exception report an error.
								ok = backupTarget( index ).canWrite();
							}
							catch ( Exception ex )
							{
								ok = false;
							}
							Toast.makeText( DbAutoBackupActivity.this, ok ? android.R.string.ok : R.string.error, Toast.LENGTH_LONG ).show();
						} )
						.a( "\u2026", ( final View view ) -> {
							final aoo theForm = form;
							final Activity activity = DbAutoBackupActivity.this;
	
							// Only one pick can be pending; pressing another slot's button
							// replaces it.
							pendingTreeCallback = ( final Uri treeURI, final Activity a ) -> saveBackupPath( index, theForm, treeURI, a );

							final Intent intent = new Intent( Intent.ACTION_CREATE_DOCUMENT );

							intent.addCategory( Intent.CATEGORY_OPENABLE );
							intent.setType( "*/*" );
							intent.putExtra( Intent.EXTRA_TITLE, "db.xml" );

							// Without a handling app, startActivityForResult would throw, so a
							// message is shown instead.
							if ( intent.resolveActivity( activity.getPackageManager() ) != null )
							{
								// Request code 43 must match the case in onActivityResult.
								activity.startActivityForResult( intent, 43 );
							}
							else
							{
								amk.z( activity, R.string.safUnsupported );
							}
						} )
						.vf();

					// Separator only between slot 0 and slot 1.
					if ( i <= 0 )
					{
						form.ds( 5 ).vf();
					}
				}

				form.dv( 0 ).ds( 5 ).vf().a( info2Block, 5 ).vf();

				for ( int i = 3; i <= 5; i++ )
				{
					form.dw( i );
				}

				final View view = form.getView();
				final int gap = Math.round( arh.a( DbAutoBackupActivity.this, 2 ) );

				view.setPadding( gap, gap, gap, gap );

				if ( form != null )
				{
					final adh pm = adh.qY();

					for ( int i = 0; i < 2; i++ )
					{
						// A failure while loading one slot leaves that slot at its defaults and
						// continues with the next.
						try
						{
							final axz backupTarget = axz.a( DbAutoBackupActivity.this, pm, i );

							backupUris[i] = backupTarget.getUri();
							backupActive[i] = backupTarget.isActive();

							// Fill the form
							if ( backupTarget.getDescription() != null && !backupTarget.getDescription().isEmpty() )
							{
								form.bP( "desc" + i ).bS( backupTarget.getDescription() );
							}

							form.bP( "path" + i ).bS( backupTarget.getUri().getPath() );
							form.bV( "active" + i ).av( backupTarget.isActive() );
						}
						catch ( Exception ex )
						{
							// Happens
						}
					}
				}

				return view;
			}

			@Override
			public void a( final aqy sender )
			{
				if ( form != null )
				{
					final adh pm = adh.qY();
					final List<axz> targetList = new ArrayList<>( 2 );

					for ( int i = 0; i < 2; i++ )
					{
						// A slot that cannot be built or stored has its saved keys removed, so it
						// is dropped from the list.
						try
						{
							final String desc = form.bP( "desc" + i ).vl();

							final axz target = backupTarget( i ).F( DbAutoBackupActivity.this );

							// An empty description is stored as null.
							final axz newBackupTarget = target.cf( ( desc != null && !desc.isEmpty() ) ? desc : null ).a( pm, i );

							targetList.add( newBackupTarget );
						}
						catch ( Exception ex )
						{
							pm
								.cd( "autoBackup.path." + i )
								.cd( "autoBackup.active." + i )
								.cd( "autoBackup.isDir." + i );
						}
					}

					pm.xy();

					axx.a( DbAutoBackupActivity.this, targetList );
				}

				// The dialog closes whether or not saving took place.
				sender.close();
			}

			@Override
			public void b( final aqy sender )
			{
				sender.close();
			}
		}, new aqr( this ) ) );

		uI();
	}

	@Override
	public void onActivityResult( final int requestCode, final int resultCode, final Intent resultData )
	{
		switch ( requestCode )
		{
			case 43:
				// On cancel the pending callback stays set; a later result can still use it.
				if ( ( resultCode == Activity.RESULT_OK ) && ( pendingTreeCallback != null ) )
				{
					// A missing intent or URI leaves the slot unchanged.
					Uri treeUri = ( resultData != null ) ? resultData.getData() : null;
					final axs pendingTreeCallback1 = pendingTreeCallback;

					if ( treeUri != null )
					{
						pendingTreeCallback1.gotTree( treeUri, DbAutoBackupActivity.this );
					}
				}
		}
		// Always passed on, including other request codes.
		super.onActivityResult( requestCode, resultCode, resultData );
	}
}
