package dalvorix;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads an area in the polygon filter format (Osmosis/Geofabrik .poly): a name line, then per ring
 * a section line (a leading '!' marks a hole), lines of "longitude latitude" and END, and a final
 * END. The parser is itself the region made of all rings read; a region made of several others is
 * built with {@link #PolygonParser(Region2[])}.
 */
public final class PolygonParser implements Region2 {
    public final List polygons = new ArrayList();
    public final List holes = new ArrayList();
    public String name;

    public PolygonParser(final BufferedReader reader) throws IOException {
        try {
            this.name = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.equals("END")) {
                    break;
                }
                final boolean hole = line.startsWith("!");
                final ArrayList vertices = new ArrayList();
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty()) {
                        continue;
                    }
                    if (line.equals("END")) {
                        break;
                    }
                    final String[] parts = line.split("\\s+");
                    vertices.add(new GeoPoint(Float.parseFloat(parts[0]), Float.parseFloat(parts[1])));
                }
                if (!vertices.isEmpty()) {
                    (hole ? this.holes : this.polygons).add(new Ring(vertices));
                }
            }
        } finally {
            reader.close();
        }
    }

    public PolygonParser(final Region2[] regions) {
        this.polygons.addAll(Arrays.asList(regions));
    }

    @Override
    public boolean contains(final GeoPoint point) {
        for (final Object hole : this.holes) {
            if (((Region2) hole).contains(point)) {
                return false;
            }
        }
        for (final Object polygon : this.polygons) {
            if (((Region2) polygon).contains(point)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float distanceTo(final GeoPoint point) {
        float min = Float.MAX_VALUE;
        for (final Object polygon : this.polygons) {
            min = Math.min(min, ((Region2) polygon).distanceTo(point));
        }
        return min;
    }

    /**
     * One closed ring of the file.
     */
    public static final class Ring implements Region2 {
        public final ArrayList vertices;

        public Ring(final ArrayList vertices) {
            this.vertices = vertices;
        }

        @Override
        public boolean contains(final GeoPoint point) {
            return new Polygon(point, this.vertices).isInside();
        }

        @Override
        public float distanceTo(final GeoPoint point) {
            final Polygon polygon = new Polygon(point, this.vertices);
            return polygon.isInside() ? 0f : polygon.getMinDistance();
        }
    }
}
