package dalvorix;

import java.util.ArrayList;

/**
 * The expanded groups of a tree as paths of group titles joined by "/" (for example
 * "Maps/europe/austria"), to keep them across a recreation.
 */
public final class TreePathCodec
{
	public final ArrayList<String> paths = new ArrayList<>();

	/** Collects the paths of the expanded groups under a root (the root included). */
	public TreePathCodec(final ItemData root)
	{
		if (root != null) collect(root, "");
	}

	public TreePathCodec(final String[] expandedPaths)
	{
		for (final String p : expandedPaths) if (p != null) paths.add(p);
	}

	void collect(final ItemData node, final String prefix)
	{
		if (node.isLeaf() || !node.expanded) return;
		final String path = prefix.isEmpty() ? node.title.getText() : prefix + "/" + node.title.getText();
		paths.add(path);
		for (final ItemData child : node.children) collect(child, path);
	}

	/** Expands the groups the paths name, starting at the root. */
	public void expand(final ItemData root)
	{
		for (final String path : paths)
		{
			final String[] parts = path.split("/");
			ItemData node = root;
			if (parts.length == 0 || !parts[0].equals(node.title.getText())) continue;
			node.expanded = true;
			for (int i = 1; i < parts.length && node != null; i++)
			{
				ItemData next = null;
				for (final ItemData child : node.children)
					if (!child.isLeaf() && parts[i].equals(child.title.getText()))
					{
						next = child;
						break;
					}
				if (next != null) next.expanded = true;
				node = next;
			}
		}
	}
}
