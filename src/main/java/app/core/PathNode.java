package app.core;

// One command of a vector path (type and its parameters).
public class PathNode {
    public char type;
    public float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNode(PathNode other) {
        this(other.type, other.params.clone());
    }

    public void interpolate(PathNode from, PathNode to, float fraction) {
        for (int i = 0; i < from.params.length; i++) {
            params[i] = from.params[i] * (1 - fraction) + to.params[i] * fraction;
        }
    }
}
