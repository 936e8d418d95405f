/*
 * Maps an SVG attribute name to its constant through a table built once when the enum loads; the
 * lookup is case-sensitive, and unknown or null names give UNSUPPORTED.
 */
package dalvorix;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for androidsvg's SVGParser.SVGAttr (package-private in the library, so it cannot be used
 * from here): the SVG attribute names; "class" and the names with '-' (written '_') map to their
 * constant, anything else to UNSUPPORTED.
 */
public enum AttributeParser {
    CLASS, clip, clip_path, clipPathUnits, clip_rule, color, cx, cy, direction, dx, dy, fx, fy, d,
    display, fill, fill_rule, fill_opacity, font, font_family, font_size, font_weight, font_style,
    gradientTransform, gradientUnits, height, href, image_rendering, marker, marker_start,
    marker_mid, marker_end, markerHeight, markerUnits, markerWidth, mask, maskContentUnits,
    maskUnits, media, offset, opacity, orient, overflow, pathLength, patternContentUnits,
    patternTransform, patternUnits, points, preserveAspectRatio, r, refX, refY, requiredFeatures,
    requiredExtensions, requiredFormats, requiredFonts, rx, ry, solid_color, solid_opacity,
    spreadMethod, startOffset, stop_color, stop_opacity, stroke, stroke_dasharray,
    stroke_dashoffset, stroke_linecap, stroke_linejoin, stroke_miterlimit, stroke_opacity,
    stroke_width, style, systemLanguage, text_anchor, text_decoration, transform, type,
    vector_effect, version, viewBox, width, x, y, x1, y1, x2, y2, viewport_fill,
    viewport_fill_opacity, visibility, UNSUPPORTED;

    private static final Map<String, AttributeParser> cache = new HashMap<>();

    static {
        for (AttributeParser attr : values()) {
            if (attr == CLASS) {
                cache.put("class", attr);
            } else if (attr != UNSUPPORTED) {
                cache.put(attr.name().replace('_', '-'), attr);
            }
        }
    }

    public static AttributeParser fromName(String name) {
        AttributeParser attr = cache.get(name);
        return attr != null ? attr : UNSUPPORTED;
    }
}
