/*
 * Handles list item clicks for three screens, with the kind code selecting how target is cast and
 * used. Kind 0 shows the Address at the clicked position in a GeocodingPanel and dismisses its
 * geocoder. Kind 1 serializes the maintenance record with the clicked row ID to XML and starts an
 * activity with it. Any other kind opens a VehicleDialog for the vehicle at the clicked position.
 * Failures in kind 0 are swallowed, while the other kinds report them through
 * DialogUtils.showError.
 */
package dalvorix;

import android.os.Bundle;

import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2;
import at.mivania.android.dalvorix.gui.vehicle.VehicleListActivity3;

import org.w3c.dom.Document;

public final class ItemClickHandler implements AdapterView.OnItemClickListener
{
    public final int kind;
    public final Object target;

    public ItemClickHandler(final int kind, final Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final int kind = this.kind;
        final Object _this = this.target;
        switch (kind)
        {
            case 0:
            {
                // a geocoded address was picked from the list
                final GeocodingPanel self = (GeocodingPanel) _this;
                try
                {
                    // Any failure, such as a position outside results or an element that is not an
                    // Address, is ignored. If showAddress throws, dismiss is skipped and the
                    // geocoder stays open.
                    self.showAddress((Address) self.results.get(position));
                    self.geocoder.dismiss();
                }
                catch (final Exception exc) /*ignored*/
                {
                    /* */
                }
                break;
            }

            case 1:
            {
                final MaintenanceListActivity2 self = (MaintenanceListActivity2) _this;
                try
                {
                    // Looks up the record by row id, not by position. The record becomes the root
                    // of a new Document and travels as a UTF-8 XML string under the maintenance
                    // extra of the intent built by ProtoUtil.createIntent with code 10.
                    final Maintenance maint = FuelDatabase.THE_INSTANCE.getMaintenance(id);
                    final Document doc = XmlUtils.newDocument();
                    doc.appendChild(maint.toXml(doc, true));
                    final Intent intent = ProtoUtil.createIntent(10, self);
                    intent.putExtra("maintenance", XmlUtils.toXmlString(doc, "utf-8"));
                    self.startActivity(intent);
                }
                catch (final Exception exc) /*error dialog*/
                {
                    DialogUtils.showError(self, exc);
                }
            }

            // This break sits outside the case block; without it, kind 1 would fall through into
            // the vehicle dialog branch.
            break;

            default:
            {
                // show vehicle dialog
                final VehicleListActivity3 self = (VehicleListActivity3) _this;
                try
                {
                    final NameValuePair vehicle = (NameValuePair) self.vehicles.get(position);
                    final VehicleDialog vDialog = new VehicleDialog();
                    vDialog.setArguments(new Bundle());
                    // Arguments were set just above, so requireArguments does not throw here. A
                    // null vehicle and a failed XML conversion both still show the dialog, just
                    // without a vehicle argument.
                    if (vehicle != null)
                        try
                        {
                            final Document vDoc = XmlUtils.newDocument();
                            vDoc.appendChild(vehicle.toXml(vDoc));
                            final String xml = XmlUtils.toXmlString(vDoc, "utf8");
                            vDialog.requireArguments().putCharSequence("vehicle", xml);
                        }
                        catch (final Exception exc)
                        {
                            vDialog.requireArguments().remove("vehicle");
                        }
                    else
                        vDialog.requireArguments().remove("vehicle");
                    vDialog.show(self.getSupportFragmentManager(), "VehicleFragment");
                }
                catch (final Exception exc)
                {
                    DialogUtils.showError(self, exc);
                }
                break;
            }
        }
    }
}
