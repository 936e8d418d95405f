package dalvorix;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for the lazily parsed box list of the mp4parser library; it shows the boxes already
 * read.
 */
public final class LazyBoxList extends AbstractList {
    public final List boxes;
    public final BoxContainer container;

    public LazyBoxList(List boxes, BoxContainer container) {
        this.boxes = boxes;
        this.container = container;
    }

    @Override
    public Object get(int index) {
        return boxes.get(index);
    }

    @Override
    public int size() {
        return boxes.size();
    }
}
