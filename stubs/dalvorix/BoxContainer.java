package dalvorix;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the box container of the MP4 parser library (mp4parser) that StatsReport.readLength
 * was written against; the library is not part of this build. It holds no boxes.
 */
public class BoxContainer {
    /** Marks that no box follows. */
    public static final Object END = new Object();

    public Object source;
    public Object nextBox = END;
    public final List boxes = new ArrayList();
}
