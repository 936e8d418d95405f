/*
 * Dialog that shows downloadable maps as a checkable tree grouped by each map's slash-separated
 * path. onCreateDialog decodes the maps from the argument JSON strings, restores the checked flags
 * and expanded groups, builds the tree and hands it to a TreeAdapter inside a RecyclerView.
 * onSaveInstanceState writes those same two pieces of state back under the keys that
 * onCreateDialog reads, so selection and expansion survive recreation. checkedItems is indexed in
 * the order of mapInfos.
 */
package dalvorix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import at.mivania.android.dalvorix.R;

public final class MapChooserDialogFragment extends AppDialogFragment
{
   public final ArrayList<MapInfo> mapInfos = new ArrayList<>();
   public boolean [] checkedItems = null;
   public ItemData rootNode = null;

   @Override public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      outState.putBooleanArray("checkedItems", checkedItems);
      // Expansion is saved as string paths produced by TreePathCodec from the current tree, and
      // turned back into expanded nodes after rebuilding.
      final ArrayList<?> paths = new TreePathCodec(rootNode).paths;
      final String[] expandedPaths = new String[paths.size()];
      for (int i = 0; i < paths.size(); ++i)
         expandedPaths[i] = paths.get(i).toString();
      outState.putStringArray("expandedPaths", expandedPaths);
   }


   @Override public Dialog onCreateDialog(Bundle savedInstanceState)
   {
      // Decode the maps JSON
      final Bundle args = getArguments();
      String[] mapsJson = args.getStringArray("mapInfos");

      if (mapsJson == null)
         mapsJson = new String[0];

      mapInfos.clear();
      // Entries that fail to parse are dropped, so mapInfos can be shorter than the argument array
      // and indexes follow the parsed list.
      for (String json : mapsJson)
      {
         try
         {
            JSONObject obj = new JSONObject(json);
            mapInfos.add(new MapInfo(obj));
         }
         catch (Exception ex)
         {
            // Intentionally ignored
         }
      }

      if (savedInstanceState != null)
         checkedItems = savedInstanceState.getBooleanArray("checkedItems");
      // A fresh array starts with every map unchecked, one flag per parsed map.
      if (checkedItems == null)
         checkedItems = new boolean[mapInfos.size()];

      final Context context = getContext();
      final RecyclerView rv = new RecyclerView(context, null);
      rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
      rv.setBackgroundColor(ThemeUtils.isNightMode(context) ? Color.DKGRAY : Color.LTGRAY);

      // Build a tree of groups from the "/"-separated map paths, with the maps as leaves
      final MapNodeTitle maps = new MapNodeTitle(getResources().getString(R.string.maps));
      final ItemData root = new ItemData(maps);
      int index = 0;

      for (MapInfo mi : mapInfos)
      {
         final CheckableItem mapItem = new TextLabel(mi.name + " (" + mi.detail + ")");
         // The listener receives the map's index, tying this leaf to its slot in checkedItems.
         mapItem.listener = new SideSheetCallback(index, this);
         if (checkedItems[index])
            mapItem.setChecked(Boolean.TRUE);
         ArrayList<ItemData> items = root.children;
         ItemData parentItem = root;
         // Each path segment reuses an existing group child with the same title or creates one;
         // maps at "Europe/Austria" and "Europe/Italy" share one Europe group holding Austria and
         // Italy groups, each with its map leaf.
         for (String parent : mi.path.split("/"))
         {
            ItemData groupItem = null;
            for (ItemData item : items)
            {
               // Leaves are excluded so a map whose title equals a segment is never reused as a
               // group.
               if (!item.isLeaf() && parent.equals(item.title.getText()))
               {
                  groupItem = item;
                  break;
               }
            }

            if (groupItem == null)
            {
               final MapNodeTitle groupTitle = new MapNodeTitle(parent);
               groupItem = new ItemData(groupTitle);
               items.add(groupItem);
               groupItem.parent = parentItem;
            }
            parentItem = groupItem;
            items = groupItem.children;
         }
         final ItemData itemData = new ItemData(mapItem);
         items.add(itemData);
         itemData.parent = parentItem;
         ++index;
      }

      // The root is forced open so its top-level groups are visible even without saved state.
      if (!root.expanded)
         root.expanded = true;

      rootNode = root;

      // A failure while restoring expansion is printed and ignored, leaving the tree with only the
      // root expanded.
      try
      {
         final String[] expandedPaths = savedInstanceState != null ? savedInstanceState.getStringArray("expandedPaths") : null;
         if (expandedPaths != null)
            new TreePathCodec(expandedPaths).expand(rootNode);
      }
      catch (Exception ex)
      {
         System.out.println("" + ex);
         ex.printStackTrace();
      }

      // The adapter takes a list of roots; here it holds the single node built above, wrapped so
      // it cannot be changed.
      final ArrayList<ItemData> roots = new ArrayList<>(1);
      roots.add(Objects.requireNonNull(rootNode));
      final List<ItemData> rootList = Collections.unmodifiableList(roots);
      final TreeAdapter adapter =
         new TreeAdapter(rootList,
            new DimensionStyle[] { new DimensionStyle(1), new DimensionStyle(0), new DimensionStyle(2) });

      // Twelve density-independent pixels per nesting level, converted to pixels; at density 2.0
      // this gives 24.
      final int indent = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
      adapter.indentWidth = indent;
      rv.setAdapter(adapter);
      // Only the OK button has a listener; cancel closes the dialog without acting on the
      // selection.
      final Dialog dialog = new FormDialog(context)
            .setTitle(R.string.downloadMaps)
            .setIcon(DrawableUtils.getTinted(ContextUnwrapper.getBaseContext(context), R.drawable.file_download_material_xml_24dp))
            .setPositiveButton(android.R.string.ok, new DialogClickListener(1, this, context))
            .setNegativeButton(android.R.string.cancel, null)
            .setView(rv)
            .create();
      final Context baseContext = ContextUnwrapper.getBaseContext(context);
      DialogUtils.setButtonIcon(dialog, DialogInterface.BUTTON_POSITIVE, DrawableUtils.loadTinted(baseContext, R.drawable.check_material_xml_24dp), context);
      DialogUtils.setButtonIcon(dialog, DialogInterface.BUTTON_NEGATIVE, DrawableUtils.loadTinted(baseContext, R.drawable.close_material_xml_24dp), context);
      DialogUtils.applyStyle(dialog);
      return dialog;
   }
}
