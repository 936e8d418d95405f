/*
 * Animator evaluator that morphs between two path-node arrays by linearly blending each node's
 * parameters. It keeps one cached array across frames and replaces it with a copy of the start
 * path only when the cache cannot morph with that path. Every call returns the same cached array.
 */
package dalvorix;

import android.animation.TypeEvaluator;

public final class PathEvaluator implements TypeEvaluator {
    public PathNode[] points;

    @Override
    public final Object evaluate(float fraction, Object startPathData, Object endPathData) {
        PathNode[] startPath = (PathNode[]) startPathData;
        PathNode[] endPath = (PathNode[]) endPathData;
        // Both paths must pass canMorph before they are indexed in parallel below.
        if (!ExecutorProvider.canMorph(startPath, endPath)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        if (!ExecutorProvider.canMorph(this.points, startPath)) {
            this.points = ExecutorProvider.deepCopyNodes(startPath);
        }
        for (int i = 0; i < startPath.length; i++) {
            PathNode node = this.points[i];
            PathNode startNode = startPath[i];
            PathNode endNode = endPath[i];
            node.getClass();
            node.type = startNode.type;
            for (int j = 0; j < startNode.params.length; j++) {
                // Linear blend: at fraction 0.25, a start of 10 and an end of 20 give 12.5.
                node.params[j] = (startNode.params[j] * (1.0f - fraction)) + (endNode.params[j] * fraction);
            }
        }
        return this.points;
    }
}
