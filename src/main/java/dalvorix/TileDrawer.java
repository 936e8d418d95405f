/*
 * Draws each visited map tile onto a canvas and tallies tile states in the owning TileLayer's
 * shared TileStates. onLoopStart sizes the provider's memory cache for the visible tile bounds and
 * resets the counters. onTile counts one tile and draws it, and onLoopEnd marks the pass finished
 * and runs the onFinished actions. When canvas is null, tiles are still counted but nothing is
 * drawn.
 */
package dalvorix;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashSet;

public final class TileDrawer extends TileRangeVisitor
{
    public final TileLayer owner;
    /**
     * Null means count only, with no drawing.
     */
    public Canvas canvas;

    public TileDrawer(TileLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoopEnd() {
        TileStates stats = owner.tileStates;
        stats.finished = true;
        // Actions run in the LinkedHashSet's insertion order; null entries are skipped.
        for (Runnable action : (LinkedHashSet<Runnable>) stats.onFinished) {
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public final void onTile(int tx, int ty, long tile) {
        TileLayer owner = this.owner;
        Drawable t = owner.tileProvider.getTile(tile);

        TileStates stats = owner.tileStates;

        stats.total++;

        // A tile the provider does not return counts as missing.
        if (t == null)
            stats.missing++;
        else
        {
            final int state = ReusableDrawable.getState(t);
            // Only states -1 to -4 are expected; any other state throws IllegalArgumentException
            // with the state in the message.
            switch (state)
            {
                case -2:
                    stats.expired++;
                    break;
                case -4:
                    stats.missing++;
                    break;
                case -3:
                    stats.loading++;
                    break;
                case -1:
                    stats.incomplete++;
                    break;
                default:
                    throw new IllegalArgumentException(StringConcat.prefixed(state, "Unknown state: "));
            }
        }

        if (this.canvas != null) {
            final Canvas canvas = this.canvas;
            // Kept only for ReusableDrawable tiles, whose use count must be raised while they are
            // drawn.
            ReusableDrawable p = t instanceof ReusableDrawable ? (ReusableDrawable) t : null;

            // A missing tile is drawn as the loading tile instead.
            if (t == null)
                t = TileLayer.getLoadingTile(owner);

            if (t != null) {
                owner.projection.tileToRect(tx, ty, owner.tileRect);
                if (p != null) {
                    // The increment is done under the drawable's lock and paired with release() in
                    // the finally block, which runs even if drawing throws.
                    synchronized (p) {
                        p.useCount++;
                    }
                }

                try {
                    // fall back to the loading tile when the tile can't be drawn
                    if (p != null && !p.isValid()) {
                        // An invalid reusable tile falls back to the loading tile.
                        t = TileLayer.getLoadingTile(owner);
                        p = null;
                    }

                    if (t != null) {
                        t.setColorFilter(owner.colorFilter);
                        t.setBounds(owner.tileRect.left, owner.tileRect.top, owner.tileRect.right, owner.tileRect.bottom);
                        t.draw(canvas);
                    }
                }
                finally {
                    if (p != null) {
                        p.release();
                    }
                }
            }

            // Debug mode overlays the tile label and draws only the top and left edges, so
            // adjacent tiles together form a grid.
            if (MapConfig.getInstance().debugTiles) {
                // The rect is recomputed because it is filled above only when there was a tile to
                // draw.
                owner.projection.tileToRect(tx, ty, owner.tileRect);

                canvas.drawText(AesKeyUtils.formatTile(tile), (float) (owner.tileRect.left + 1), (float) owner.tileRect.top + owner.debugPaint.getTextSize(), owner.debugPaint);
                canvas.drawLine((float) owner.tileRect.left, (float) owner.tileRect.top, (float) owner.tileRect.right, (float) owner.tileRect.top, owner.debugPaint);
                canvas.drawLine((float) owner.tileRect.left, (float) owner.tileRect.top, (float) owner.tileRect.left, (float) owner.tileRect.bottom, owner.debugPaint);
            }
        }
    }

    @Override
    public final void onLoopStart() {
        TileLayer owner = this.owner;
        TileProvider cache = owner.tileProvider;

        // Capacity is the visible tile count plus cacheExtraTiles; for example, columns 2..5 and
        // rows 1..3 give 4*3 = 12 tiles plus the extra.
        cache.memoryCache.ensureCapacity((this.tileBounds.right - this.tileBounds.left + 1) * (this.tileBounds.bottom - this.tileBounds.top + 1) + MapConfig.getInstance().cacheExtraTiles);

        TileStates stats = owner.tileStates;

        // Counters are cleared here so that onTile's increments cover only the current pass.
        stats.finished = false;
        stats.total = 0;
        stats.missing = 0;
        stats.incomplete = 0;
        stats.expired = 0;
        stats.loading = 0;
    }
}
