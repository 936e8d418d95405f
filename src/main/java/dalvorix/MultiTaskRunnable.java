/*
 * Packs four untyped arguments and a task number into one Runnable, so different jobs can go to an
 * executor without a class for each. Each constructor fixes which argument lands in which field,
 * and run casts them back to the types the chosen branch expects, so a wrong argument order only
 * fails with a ClassCastException once the task runs. The branches cover a product-details query,
 * parsing one station from JSON into a shared set, a region hit test that counts down a latch,
 * cancelling and rescheduling work, and showing a message as a popup or a toast.
 */
package dalvorix;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.model.WorkGenerationalId;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Runs one of several small background tasks, selected by {@link #taskType}.
 */
public final class MultiTaskRunnable
   implements Runnable
{

    /**
     * Chooses the branch in run: 0 is the product query, 1 the station parse, 2 the region test
     * and 3 the reschedule; any other value shows a message.
     */
    public final int taskType;
    public final Object primary;
    public final Object name;
    public final Object collection;
    public final Object extra;

    /**
     * General constructor. The caller must order the arguments to match the casts in the taskType
     * branch; for the message branch that is context, anchor view, message, then icon.
     */
    public MultiTaskRunnable(Object first, Object second, Object third, Object fourth, int taskType)
    {
        this.taskType = taskType;
        primary = first;
        name = second;
        collection = third;
        extra = fourth;
    }

    /**
     * Station-parsing task: the map is looked up by s, and the parsed station is added to the
     * shared set.
     */
    public MultiTaskRunnable(CircleKStationSearch cks, ConcurrentSkipListSet concurrentskiplistset, String s, Map map)
    {
        taskType = 1;
        primary = cks;
        collection = concurrentskiplistset;
        name = s;
        extra = map;
    }

    /**
     * Reschedule task: the list holds Scheduler instances, and each is told to cancel the work id
     * before rescheduling.
     */
    public MultiTaskRunnable(List list, WorkGenerationalId payload, Configuration schedulerequest, WorkDatabase workdatabase)
    {
        taskType = 3;
        collection = list;
        primary = payload;
        name = schedulerequest;
        extra = workdatabase;
    }

    @Override
    public final void run()
    {
        int i = taskType;
        Object extraArg = extra;
        Object collectionArg = collection;
        Object nameArg = name;
        Object primaryArg = primary;
        switch (i){
            case 0:
                ConfigHolder2 holder = (ConfigHolder2)primaryArg;
                String type = (String)nameArg;
                List productList = (List)collectionArg;
                ResultReceiver resultreceiver = (ResultReceiver)extraArg;

                PurchaseClient iClient = (PurchaseClient)holder.client;

            FuelWrapper builder = new FuelWrapper(9);

            ArrayList arraylist = new ArrayList();
            Iterator iterator = productList.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }

                String id = (String)iterator.next();

                ProductBuilder builder1 = new ProductBuilder();
                builder1.productId = id;
                builder1.productType = type;
                // Every product gets the same shared type, and no serialized doc id is ever set
                // here, so a "first_party" type rejects the whole list.
                if ("first_party".equals(builder1.productType))
                {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                // A null element in the list or a null type aborts the whole request before
                // anything is sent.
                if (builder1.productId == null)
                {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (builder1.productType == null)
                {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                arraylist.add(new ProductDetails(builder1));
            } while (true);
            // Emptiness is checked only after the loop, so an empty input throws here and no query
            // is made.
            if (arraylist.isEmpty())
            {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }

            // Collects the distinct product types, leaving out play_pass_subs, so that the request
            // can be held to a single product type.
            HashSet s2 = new HashSet();
            int c = arraylist.size();
            for (int index = 0; index < c; index++) {
                ProductDetails p = (ProductDetails)arraylist.get(index);
                if (!"play_pass_subs".equals(p.productType)) {
                    s2.add(p.productType);
                }
            }


            if (s2.size() > 1)
            {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }


            // The request gets a fresh read-only copy, so later changes to arraylist do not reach
            // it.
            builder.target = java.util.Collections.unmodifiableList(new ArrayList(arraylist));
            if (builder.target == null)
            {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            } else {
                iClient.queryProductDetails(new PurchaseParams(builder), resultreceiver);
            }

                break;
            case 1:
                CircleKStationSearch cks = (CircleKStationSearch)primaryArg;
                ConcurrentSkipListSet concurrentskiplistset = (ConcurrentSkipListSet)collectionArg;
                String s = (String)nameArg;
                Map map = (Map)extraArg;
                // Any parse failure is logged and swallowed, so one bad entry is simply missing
                // from the set and does not stop the other tasks.
                try
                {
                    // The map entry under s is parsed with the search's label and client; if the
                    // key is missing, null is passed as the JSON object.
                    concurrentskiplistset.add(StationFactory.parseStation(cks.label, cks.client, s,
                        (JSONObject)map.get(s)));
                }
                catch(Exception e)
                {
                    System.out.println("***** circlek ex=" + e);
                    Log.e("CircleK3Stations", "getStations", e);
                }
                break;
            case 2:
                Station station = (Station)primaryArg;
                GeoPoint geopoint = (GeoPoint)nameArg;
                CopyOnWriteArrayList copyonwritearraylist = (CopyOnWriteArrayList)collectionArg;
                CountDownLatch countdownlatch = (CountDownLatch)extraArg;

                // Stations without a region are skipped, and any exception just leaves this
                // station out.
                try
                {
                    Region2 region = station.getRegion();
                    if(region != null && region.contains(geopoint))
                    {
                        copyonwritearraylist.add(station);
                    }
                }
                catch(Exception e)
                {
                } finally
                {
                    // Counting down in finally releases the waiting thread once per station, even
                    // when getRegion or contains throws.
                    countdownlatch.countDown();
                }
                break;
            case 3:
                List list = (List)collectionArg;
                WorkGenerationalId payload = (WorkGenerationalId)primaryArg;
                Configuration s3 = (Configuration)nameArg;
                WorkDatabase workdatabase = (WorkDatabase)extraArg;
                    // Every scheduler first cancels the work spec id; then Schedulers.schedule
                    // runs over the same list with the configuration and database.
                    Iterator itarator3 = list.iterator();
                    while(itarator3.hasNext())
                    {
                      Scheduler a2 = (Scheduler)itarator3.next();
                      a2.cancel(payload.getWorkSpecId());
                    }

                 Schedulers.schedule(s3, workdatabase, list);
                 break;
            default:
            Context context = (Context)primaryArg;
            View anchor = (View)nameArg;
            CharSequence message = (CharSequence)collectionArg;
            Drawable icon = (Drawable)extraArg;

                    // A finishing or destroyed Activity cannot host the popup, so the message
                    // falls back to a toast on the application context.
                    if (context instanceof Activity)
                    {
                        Activity activity = (Activity)context;
                        if (activity.isFinishing()
                         || activity.isDestroyed())
                        {
                            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // If creating or showing the notification throws, the exception is ignored and
                    // the toast below is shown instead.
                    try
                    {
                        DialogUtils.createNotification(anchor, message, icon).show();
                        return;
                    }
                    catch (Exception e)
                    {}
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    break;
        }
    }
}
