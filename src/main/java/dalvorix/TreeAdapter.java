/*
 * Shows a tree of ItemData as a flat RecyclerView list in which each visible node is one row,
 * indented by its depth. rows holds the visible nodes in depth-first order. expandNodes fills it
 * at construction, insertSubtree splices a node's visible descendants in after its row, and
 * collapseNode takes them out again while leaving nested expanded flags in place. Each row's item
 * type selects a DimensionStyle from viewTypes, and that style's kind decides both the layout
 * built in onCreateViewHolder and how onBindViewHolder fills it, with kind 1 drawn as a folder
 * with an arrow.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class TreeAdapter extends RecyclerAdapter {

	/**
	 * Keyed by each style's getStyle value, which must match the ItemData item types; a repeated
	 * key keeps the last style passed.
	 */
	public final TreeMap<Integer, DimensionStyle> viewTypes = new TreeMap<>();

	/**
	 * Pixels of start padding per depth level.
	 */
	public int indentWidth = 30;

	/**
	 * Only visible nodes, in display order; adapter positions are indexes into this list.
	 */
	public final ArrayList<ItemData> rows = new ArrayList<>();

	public TreeAdapter(final List<ItemData> treeItems, final DimensionStyle... types) {
		super();
		// A null list starts the adapter with no rows.
		if (treeItems != null) expandNodes(treeItems);
		for (final DimensionStyle viewType : types) {
			viewTypes.put(Integer.valueOf(viewType.getStyle()), viewType);
		}
	}

	@Override
	public int getItemCount() {
		return rows == null? 0 : rows.size();
	}

	@Override
	public int getItemViewType(final int p1) {
		return rows.get(p1).item.type;
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, final int position) {

		final View itemContainerView = holder.itemView;
		// Start padding grows with depth, so at depth 2 with indentWidth 30 the row starts 60
		// pixels in; the other sides get 3 pixels.
		itemContainerView.setPaddingRelative(rows.get(position).getDepth() * indentWidth, 3, 3, 3);

		// Listeners are set again on every bind because holders are reused for other positions.
		itemContainerView.setOnClickListener(new ClickHandler2(7, this, holder));
		itemContainerView.setOnLongClickListener(new RowLongClickListener(this, holder));

		// Since the map keys are the getStyle values, at most one style matches the row's type and
		// binds it.
		for (final DimensionStyle viewType : viewTypes.values()) {
			if (viewType.getStyle() == rows.get(position).item.type) {
				final SelectableItem selectable = (SelectableItem) holder;
				final ItemData row = rows.get(position);
				switch (viewType.kind) {
					case 1: {
						// Folder rows show an arrow and an open or closed folder icon.
						final FolderViewHolder folderHolder = (FolderViewHolder) selectable;
						viewType.bindData(folderHolder, position, row);
						final ImageView arrow = folderHolder.arrow;
						// The arrow is turned 90 degrees while the node is expanded.
						arrow.setRotation(row.expanded ? 90.0F : 0.0F);
						// INVISIBLE rather than GONE keeps the arrow's 16dp slot, so leaf folders
						// keep the same label position as expandable ones.
						arrow.setVisibility(row.isLeaf() ? View.INVISIBLE : View.VISIBLE);
						final TextView label = folderHolder.label;
						label.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(label.getContext(),
								row.expanded ? R.drawable.folder_open_small : R.drawable.folder_small), null, null, null);
						continue;
					}
					default:
						viewType.bindData(selectable, position, row);
						continue;
				}
			}
		}

	}

	@Override
	public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		DimensionStyle dimensionStyle = viewTypes.get(Integer.valueOf(viewType));
		// A type with no registered style falls back to the one with the lowest key; with no
		// styles at all, next throws NoSuchElementException.
		if (dimensionStyle == null) dimensionStyle = viewTypes.values().iterator().next();
		final ViewGroup rowView;
		switch (dimensionStyle.kind) {
			case 0: {
				final Context context = parent.getContext();
				rowView = new FrameLayout(context);
				rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DimensionStyle.dpToPx(context, 35)));
				final AppCompatTextView text = new AppCompatTextView(context, null);
				text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				text.setGravity(Gravity.CENTER_VERTICAL);
				ViewStyles.styleText(text, 4, 16);
				if (ThemeUtils.isDarkTheme(text.getContext())) {
					// Dark themes get white text at alpha 0xD0, about 82 percent opacity.
					text.setTextColor(0xD0FFFFFF);
				}
				rowView.addView(text);
				break;
			}
			// Folder rows place a 16dp arrow before a bold label in a horizontal LinearLayout.
			case 1: {
				final Context context = parent.getContext();
				final boolean dark = ThemeUtils.isDarkTheme(context);
				final LinearLayout layout = new LinearLayout(context);
				layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DimensionStyle.dpToPx(context, 35)));
				final AppCompatImageView arrow = new AppCompatImageView(context);
				final int arrowWidth = DimensionStyle.dpToPx(context, 16.0F);
				final int arrowHeight = DimensionStyle.dpToPx(context, 16.0F);
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
				params.gravity = Gravity.CENTER_VERTICAL;
				arrow.setLayoutParams(params);
				arrow.setImageResource(dark ? R.drawable.arrow_right_white_16dp : R.drawable.arrow_right_black_16dp);
				layout.addView(arrow);
				final TextView label = new TextView(context);
				label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				label.setPadding(DimensionStyle.dpToPx(context, 5.0F), 0, 0, 0);
				label.setGravity(Gravity.CENTER_VERTICAL);
				label.setCompoundDrawablePadding(DimensionStyle.dpToPx(context, 10.0F));
				ViewStyles.styleText(label, 4, 16);
				label.setTypeface(label.getTypeface(), Typeface.BOLD);
				if (ThemeUtils.isDarkTheme(label.getContext())) {
					label.setTextColor(0xD0FFFFFF);
				}
				layout.addView(label);
				rowView = layout;
				break;
			}
			default: {
				final Context context = parent.getContext();
				rowView = new FrameLayout(context);
				rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DimensionStyle.dpToPx(context, 35)));
				final TextView label = new TextView(context);
				label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// Other kinds draw a document icon before the label, padded 23dp from the start.
				label.setPadding(DimensionStyle.dpToPx(context, 23.0F), 0, 0, 0);
				label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.document_small, 0, 0, 0);
				label.setGravity(Gravity.CENTER_VERTICAL);
				label.setCompoundDrawablePadding(DimensionStyle.dpToPx(context, 10.0F));
				ViewStyles.styleText(label, 4, 16);
				if (ThemeUtils.isDarkTheme(label.getContext())) {
					label.setTextColor(0xD0FFFFFF);
				}
				rowView.addView(label);
				break;
			}
		}
		final SelectableItem viewHolder;
		// The holder class must match the layout built above, because onBindViewHolder casts kind
		// 1 holders to FolderViewHolder and reads its arrow and label.
		switch (dimensionStyle.kind) {
			case 0:
				viewHolder = new LabelViewHolder(rowView, 0);
				break;
			case 1:
				viewHolder = new FolderViewHolder(rowView);
				break;
			default:
				viewHolder = new LabelViewHolder(rowView, 1);
				break;
		}
		return viewHolder;
	}

	/**
	 * Inserts n's children starting at anchorSnapPos, each expanded child followed by its own
	 * visible subtree, and returns how many rows were added. For example, with children A
	 * (expanded, holding A1 and A2) and B at anchor 5, A goes to 5, A1 and A2 to 6 and 7, B to 8,
	 * and 4 is returned. n ends expanded whether or not it was before, and no adapter notification
	 * is sent here.
	 */
	public final int insertSubtree(final ItemData n, final int anchorSnapPos) {
		int insertionIndex = 0;
		for (final Object element : n.children) {
			final ItemData child = (ItemData) element;
			rows.add(insertionIndex + anchorSnapPos, child);
			insertionIndex++;
			if (child.expanded) {
				// The recursive count is added so that the next sibling lands after the child's
				// whole subtree.
				insertionIndex += insertSubtree(child, insertionIndex + anchorSnapPos);
			}
		}
		if (!n.expanded) {
			n.expanded = !n.expanded;
		}
		return insertionIndex;

	}

	/**
	 * Appends nodes depth-first, descending only into expanded non-leaf nodes; it always adds at
	 * the end, which suits the initial fill.
	 */
	public final void expandNodes(final List<ItemData> treeNodes) {
		for (final ItemData n : treeNodes) {
			rows.add(n);
			if (!n.isLeaf()) {
				if (n.expanded) {
					expandNodes(n.children);
				}
			}
		}
	}

	/**
	 * Removes n's visible descendants and returns how many there were: each direct child plus
	 * whatever the expanded ones contributed. Nested children are collapsed with selfExpansion
	 * false, so their flags survive and insertSubtree reopens them as they were; only a true
	 * selfExpansion flips n's own flag.
	 */
	public final int collapseNode(final ItemData n, final boolean selfExpansion) {
		// A leaf has no rows beneath it, and its flag is left unchanged.
		if (n.isLeaf()) return 0;
		final ArrayList children = n.children;
		int removed = children.size();
		// removeAll drops every row equal to any child, so the direct children are gone before the
		// loop removes their descendants.
		rows.removeAll(children);
		for (final Object element : children) {
			final ItemData child = (ItemData) element;
			if (child.expanded) {
				removed = removed + collapseNode(child, false);
			}
		}
		if (selfExpansion) {
			n.expanded = !n.expanded;
		}
		return removed;
	}
}
