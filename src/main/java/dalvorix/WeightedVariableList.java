/*
 * Sparse row of solver variable weights, kept as a singly linked list inside three parallel
 * arrays. variableIds, weights and nextLinks share a slot index, firstIndex heads the list, and
 * entries stay ordered by ascending variable id. Each stored entry increments the variable's
 * usageCount and attaches it to the cache; removal undoes both, though the detach happens only
 * when asked. add accumulates into an existing weight, put overwrites it and remove unlinks it,
 * and each walks from firstIndex, so lookups are linear in count.
 */
package dalvorix;

import java.util.Arrays;

public final class WeightedVariableList {
    public final SolverCache cache;
    public final LinearSystem system;
    /**
     * Number of linked entries. Every walk stops after count steps as well as at a -1 link.
     */
    public int count = 0;
    /**
     * Tracks the array length and doubles whenever no free slot is found.
     */
    public int capacity = 8;
    public int[] variableIds = new int[8];
    public int[] nextLinks = new int[8];
    public float[] weights = new float[8];
    /**
     * -1 marks an empty list.
     */
    public int firstIndex = -1;
    /**
     * Highest slot handed out so far. Once it reaches the array end, isFull is set and lastIndex
     * is pinned there; from then on remove points it at the freed slot, so the next insert can
     * reuse that slot without scanning.
     */
    public int lastIndex = -1;
    public boolean isFull = false;

    public WeightedVariableList(SolverCache cache, LinearSystem system) {
        this.cache = cache;
        this.system = system;
    }

    public final void add(SolverVariable var, float weight, boolean removeFromCache) {
        // Weights strictly between -0.001 and 0.001 count as zero and are not stored.
        if (weight > -0.001f && weight < 0.001f) {
            return;
        }
        int cur = this.firstIndex;
        SolverCache cache = this.cache;
        // Empty list: the entry goes into slot 0 and becomes the only node.
        if (cur == -1) {
            this.firstIndex = 0;
            this.weights[0] = weight;
            this.variableIds[0] = var.id;
            this.nextLinks[0] = -1;
            ++var.usageCount;
            var.attach(cache);
            ++this.count;
            if (!this.isFull) {
                ++this.lastIndex;
                if (this.lastIndex >= this.variableIds.length) {
                    this.isFull = true;
                    this.lastIndex = this.variableIds.length - 1;
                }
            }
            return;
        }
        int last = 0;
        int prev = -1;
        while (cur != -1 && last < this.count) {
            if (this.variableIds[cur] == var.id) {
                // An existing entry has the weight added to it; a sum inside the zero band removes
                // the entry. For example, 0.5 plus -0.4995 gives 0.0005, which becomes 0 and
                // unlinks the node.
                float w = this.weights[cur] + weight;
                if (w > -0.001f && w < 0.001f) {
                    w = 0.0f;
                }
                this.weights[cur] = w;
                if (w == 0.0f) {
                    // prev is the true predecessor here, because the list is sorted and only nodes
                    // with smaller ids update it.
                    if (cur == this.firstIndex) {
                        this.firstIndex = this.nextLinks[cur];
                    } else {
                        this.nextLinks[prev] = this.nextLinks[cur];
                    }
                    if (removeFromCache) {
                        var.detach(cache);
                    }
                    if (this.isFull) {
                        this.lastIndex = cur;
                    }
                    --var.usageCount;
                    --this.count;
                }
                return;
            }
            // Because ids ascend along the list, prev ends at the last node whose id is below
            // var.id, which is where a new node is linked in.
            if (this.variableIds[cur] < var.id) {
                prev = cur;
            }
            cur = this.nextLinks[cur];
            ++last;
        }
        // Slot choice, in order: the slot after lastIndex; when full, the freed slot at lastIndex
        // if it is marked -1; otherwise the first -1 slot found by scanning; otherwise a new slot
        // at the old length after doubling.
        int current = this.lastIndex + 1;
        if (this.isFull) {
            current = this.variableIds[this.lastIndex] == -1 ? this.lastIndex : this.variableIds.length;
        }
        if (current >= this.variableIds.length && this.count < this.variableIds.length) {
            for (int i = 0; i < this.variableIds.length; ++i) {
                if (this.variableIds[i] == -1) {
                    current = i;
                    break;
                }
            }
        }
        // Example: 8 slots all in use, lastIndex 7 and no -1 slot. current becomes 8, capacity
        // becomes 16 and the arrays are copied; the node goes into slot 8, and lastIndex moves
        // from 7 to 8 below.
        if (current >= this.variableIds.length) {
            current = this.variableIds.length;
            this.capacity *= 2;
            this.isFull = false;
            this.lastIndex = current - 1;
            this.weights = Arrays.copyOf(this.weights, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextLinks = Arrays.copyOf(this.nextLinks, this.capacity);
        }
        this.variableIds[current] = var.id;
        this.weights[current] = weight;
        // Links the new node after prev to keep id order, or at the head when no smaller id
        // exists.
        if (prev != -1) {
            this.nextLinks[current] = this.nextLinks[prev];
            this.nextLinks[prev] = current;
        } else {
            this.nextLinks[current] = this.firstIndex;
            this.firstIndex = current;
        }
        ++var.usageCount;
        var.attach(cache);
        ++this.count;
        if (!this.isFull) {
            ++this.lastIndex;
        }
        if (this.lastIndex >= this.variableIds.length) {
            this.isFull = true;
            this.lastIndex = this.variableIds.length - 1;
        }
    }

    public final void clear() {
        int cur = this.firstIndex;
        // Detaches each linked variable, looking it up by id in system.variables. usageCount and
        // the array contents are left as they are; only the list head, lastIndex, isFull and count
        // are reset.
        for (int i = 0; cur != -1 && i < this.count; ++i) {
            SolverVariable var = ((SolverVariable[]) this.system.variables)[this.variableIds[cur]];
            if (var != null) {
                var.detach(this.cache);
            }
            cur = this.nextLinks[cur];
        }
        this.firstIndex = -1;
        this.lastIndex = -1;
        this.isFull = false;
        this.count = 0;
    }

    public final float get(SolverVariable var) {
        int cur = this.firstIndex;
        for (int i = 0; cur != -1 && i < this.count; ++i) {
            if (this.variableIds[cur] == var.id) {
                return this.weights[cur];
            }
            cur = this.nextLinks[cur];
        }
        return 0.0f;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * index counts positions along the linked list in id order, not array slots; an out-of-range
     * index gives null.
     */
    public final SolverVariable getVariable(int index) {
        int cur = this.firstIndex;
        for (int i = 0; cur != -1 && i < this.count; ++i) {
            if (i == index) {
                return ((SolverVariable[]) this.system.variables)[this.variableIds[cur]];
            }
            cur = this.nextLinks[cur];
        }
        return null;
    }

    /**
     * Same walk as getVariable, returning the weight instead; an out-of-range index gives 0.
     */
    public final float getVariableValue(int index) {
        int cur = this.firstIndex;
        for (int i = 0; cur != -1 && i < this.count; ++i) {
            if (i == index) {
                return this.weights[cur];
            }
            cur = this.nextLinks[cur];
        }
        return 0.0f;
    }

    public final void put(SolverVariable var, float weight) {
        // Exactly 0 removes the entry, with a cache detach. Unlike add, put applies no ±0.001
        // band, so a tiny nonzero weight is stored.
        if (weight == 0.0f) {
            this.remove(var, true);
            return;
        }
        int cur = this.firstIndex;
        SolverCache cache = this.cache;
        if (cur == -1) {
            this.firstIndex = 0;
            this.weights[0] = weight;
            this.variableIds[0] = var.id;
            this.nextLinks[0] = -1;
            ++var.usageCount;
            var.attach(cache);
            ++this.count;
            if (!this.isFull) {
                ++this.lastIndex;
                if (this.lastIndex >= this.variableIds.length) {
                    this.isFull = true;
                    this.lastIndex = this.variableIds.length - 1;
                }
            }
            return;
        }
        int last = 0;
        int prev = -1;
        while (cur != -1 && last < this.count) {
            if (this.variableIds[cur] == var.id) {
                // Overwrite only: an existing entry's usageCount and cache attachment stay
                // unchanged.
                this.weights[cur] = weight;
                return;
            }
            if (this.variableIds[cur] < var.id) {
                prev = cur;
            }
            cur = this.nextLinks[cur];
            ++last;
        }
        int current = this.lastIndex + 1;
        if (this.isFull) {
            current = this.variableIds[this.lastIndex] == -1 ? this.lastIndex : this.variableIds.length;
        }
        if (current >= this.variableIds.length && this.count < this.variableIds.length) {
            for (int i = 0; i < this.variableIds.length; ++i) {
                if (this.variableIds[i] == -1) {
                    current = i;
                    break;
                }
            }
        }
        if (current >= this.variableIds.length) {
            current = this.variableIds.length;
            this.capacity *= 2;
            this.isFull = false;
            this.lastIndex = current - 1;
            this.weights = Arrays.copyOf(this.weights, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextLinks = Arrays.copyOf(this.nextLinks, this.capacity);
        }
        this.variableIds[current] = var.id;
        this.weights[current] = weight;
        if (prev != -1) {
            this.nextLinks[current] = this.nextLinks[prev];
            this.nextLinks[prev] = current;
        } else {
            this.nextLinks[current] = this.firstIndex;
            this.firstIndex = current;
        }
        ++var.usageCount;
        var.attach(cache);
        ++this.count;
        if (!this.isFull) {
            ++this.lastIndex;
        }
        // Besides the lastIndex check, put also sets isFull once count reaches the array length.
        if (this.count >= this.variableIds.length) {
            this.isFull = true;
        }
        if (this.lastIndex >= this.variableIds.length) {
            this.isFull = true;
            this.lastIndex = this.variableIds.length - 1;
        }
    }

    public final float remove(SolverVariable var, boolean removeFromCache) {
        int cur = this.firstIndex;
        if (cur == -1) {
            return 0.0f;
        }

        int last = 0;
        int prev = -1;
        // Here prev advances on every step, so it is always the node just before cur.
        while (cur != -1 && last < this.count) {
            if (this.variableIds[cur] == var.id) {
                if (cur == this.firstIndex) {
                    this.firstIndex = this.nextLinks[cur];
                } else {
                    this.nextLinks[prev] = this.nextLinks[cur];
                }
                if (removeFromCache) {
                    var.detach(cache);
                }
                --var.usageCount;
                --this.count;
                // The freed slot is marked -1 so later inserts can find it. The weight it held is
                // returned, or 0 if var was not present.
                this.variableIds[cur] = -1;
                if (this.isFull) {
                    this.lastIndex = cur;
                }
                return this.weights[cur];
            }
            prev = cur;
            cur = this.nextLinks[cur];
            ++last;
        }
        return 0.0f;
    }

    @Override
    public final String toString() {
        // Walks in list order, pairing each weight with its variable from system.variables.
        int cur = this.firstIndex;
        String str = "";
        for (int i = 0; cur != -1 && i < this.count; ++i) {
            str = ProtoUtil.concat(str, " -> ");

            str = str + this.weights[cur] + " : ";

            str = str + ((SolverVariable[]) this.system.variables)[this.variableIds[cur]];
            cur = this.nextLinks[cur];
        }
        return str;
    }
}
