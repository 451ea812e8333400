package unnamed;

import de.telnetec.geometry.PGFlat;
import de.telnetec.math.Vec;

/** Computes four result points and writes each to the output nearest to it, step by step. */
public abstract class ConicIntersection extends ConstructionElement {
    public Vec[] results = { new Vec(), new Vec(), new Vec(), new Vec() };

    public int getStepCount() {
        boolean[] used = new boolean[4];
        for (int i = 0; i < 4; i++) {
            Vec out = ((PGFlat) outputs[i]).coordinates;
            int best = -1;
            for (int j = 0; j < 4; j++)
                if (!used[j] && (best < 0 || results[j].distance(out) < results[best].distance(out)))
                    best = j;
            used[best] = true;
            out.set(results[best]);
        }
        return 0;
    }
}
