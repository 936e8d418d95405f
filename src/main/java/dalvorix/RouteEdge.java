/*
 * Defines a labelled edge from one numbered node to another and builds two fixed edge tables,
 * primaryRoutes and secondaryRoutes, when the class is first loaded. Each table is built by f45.n
 * from twelve separate edge arguments followed by an array holding the remaining edges. Every
 * RouteEdge field is final, so an edge cannot change after construction.
 */
package dalvorix;

public final class RouteEdge {
   public final String label;
   public final int from, to;

   public static final d55 primaryRoutes;
   public static final d55 secondaryRoutes;

   static {
      // Holds 22 edges, twelve passed directly and ten in the trailing array. Chains are written
      // edge by edge, such as 1→2→3→4 and 8→9→10→11→22, and four edges end at node 22.
      primaryRoutes = f45.n(new RouteEdge(1, 22, ""), new RouteEdge(1, 2, ""), new RouteEdge(2, 3, "l.rccde"),
            new RouteEdge(3, 4, ""), new RouteEdge(2, 5, ""), new RouteEdge(5, 6, ""), new RouteEdge(6, 7, ""),
            new RouteEdge(8, 9, ""), new RouteEdge(9, 10, ""), new RouteEdge(10, 11, "l.gs-sdkcore"), new RouteEdge(11, 22, ""),
            new RouteEdge(21, 22, "l.render"),
            new RouteEdge[] { new RouteEdge(21, 28, "l.render.pre"), new RouteEdge(28, 29, "l.render.wvc"), new RouteEdge(29, 30, "l.render.acc"),
            new RouteEdge(31, 32, "l.render.cfg-wv"), new RouteEdge(33, 34, ""), new RouteEdge(34, 22, "l.render.post"),
            new RouteEdge(37, 38, "l.sodv"), new RouteEdge(39, 40, "l.sodck"), new RouteEdge(41, 42, "l.sodrar"),
            new RouteEdge(43, 44, "l.soddc") });

      // Holds 42 edges, twelve passed directly and thirty in the array. It repeats primary edges
      // such as 1→2, 21→28 and 34→22, has five edges ending at 22, and reaches node 58 from both
      // 57 and 59.
      secondaryRoutes = f45.n(new RouteEdge(1, 22, ""), new RouteEdge(2, 22, ""), new RouteEdge(1, 2, ""),
            new RouteEdge(2, 5, ""), new RouteEdge(5, 6, ""), new RouteEdge(6, 7, ""), new RouteEdge(8, 9, ""),
            new RouteEdge(9, 12, ""), new RouteEdge(12, 13, ""), new RouteEdge(13, 14, "l.http"),
            new RouteEdge(1, 15, ""), new RouteEdge(15, 16, "l.slas.prel.p"),
            new RouteEdge[] { new RouteEdge(14, 17, ""), new RouteEdge(16, 17, ""), new RouteEdge(17, 18, ""),
            new RouteEdge(18, 19, ""), new RouteEdge(18, 20, ""), new RouteEdge(19, 20, "l.binder"),
            new RouteEdge(20, 21, ""), new RouteEdge(21, 22, "l.render"), new RouteEdge(35, 36, ""),
            new RouteEdge(23, 24, ""), new RouteEdge(24, 25, "l.render.na.prep"), new RouteEdge(26, 27, ""),
            new RouteEdge(28, 29, "l.render.wvc"), new RouteEdge(29, 30, "l.render.acc"), new RouteEdge(31, 32, "l.render.cfg-wv"),
            new RouteEdge(21, 28, "l.render.pre"), new RouteEdge(34, 22, "l.render.post"), new RouteEdge(32, 22, "l.render.na.post"),
            new RouteEdge(33, 34, ""), new RouteEdge(45, 46, ""), new RouteEdge(47, 48, ""),
            new RouteEdge(49, 50, ""), new RouteEdge(51, 52, ""), new RouteEdge(53, 54, ""),
            new RouteEdge(55, 56, ""), new RouteEdge(57, 58, ""), new RouteEdge(59, 58, ""), new RouteEdge(60, 61, ""),
            new RouteEdge(62, 63, ""), new RouteEdge(64, 65, "") });
   }

   /**
    * Arguments come in from, to, label order, even though label is declared first; an empty label
    * is accepted as given.
    */
   public RouteEdge(int from, int to, String label) {
      this.label = label;
      this.from = from;
      this.to = to;
   }
}
