/*
 * Draws a tree of group and path nodes onto a Canvas. drawTree walks each group and combines its
 * matrix with the parent's. For each path it either clips the canvas or fills and strokes it,
 * scaling viewport units to the requested width and height. Path, Matrix, Paint and PathMeasure
 * objects live in fields and are reused for every path, so one instance draws one path at a time.
 * The copy constructor copies the node tree through VGroupNode's copy constructor and registers
 * itself in namedNodes under its name.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorRenderer {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    /**
     * Created on the first trimmed path and reused afterwards.
     */
    public PathMeasure pathMeasure;
    /**
     * Scratch matrix rebuilt for each path: the group's combined matrix followed by the
     * viewport-to-pixel scale.
     */
    public final Matrix matrix = new Matrix();
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    public float viewportWidth = 0.0f;
    public float viewportHeight = 0.0f;
    /**
     * Range 0 to 255; getAlpha and setAlpha convert to and from 0 to 1.
     */
    public int rootAlpha = 255;
    public String name = null;
    public Boolean cachedFlag = null;
    public final NodeMap namedNodes = new NodeMap(0);
    public final VGroupNode root;
    /**
     * sourcePath holds a path's untransformed, possibly trimmed geometry; renderPath holds it
     * after pathMatrix and is what gets clipped, filled or stroked.
     */
    public final Path sourcePath;
    public final Path renderPath;
    public Paint strokePaint;
    public Paint fillPaint;


    public VectorRenderer() {
        this.root = new VGroupNode();
        this.sourcePath = new Path();
        this.renderPath = new Path();
    }

    public VectorRenderer(VectorRenderer other) {
        // Passes this instance's namedNodes, already created by the field initializer, into the
        // tree copy.
        this.root = new VGroupNode(other.root, this.namedNodes);
        this.sourcePath = new Path(other.sourcePath);
        this.renderPath = new Path(other.renderPath);
        this.translateX = other.translateX;
        this.translateY = other.translateY;
        this.viewportWidth = other.viewportWidth;
        this.viewportHeight = other.viewportHeight;
        this.rootAlpha = other.rootAlpha;
        this.name = other.name;
        String otherName = other.name;
        if (otherName != null) {
            this.namedNodes.put(otherName, this);
        }
        this.cachedFlag = other.cachedFlag;
    }
    public final void drawTree(VGroupNode node, Matrix parentMatrix, Canvas canvas, int width, int height) {
        Matrix groupMatrix = node.combinedMatrix;
        ArrayList<VNode> children = node.children;
        // Sets combinedMatrix to parent times local, so a child group's transform applies inside
        // its parent's.
        groupMatrix.set(parentMatrix);
        groupMatrix.preConcat(node.localMatrix);
        // save and restore bracket the whole group. A clip path set by a child therefore limits
        // only the children after it in this group and their subgroups, not the siblings of this
        // group.
        canvas.save();
        for (int index = 0; index < children.size(); index++) {
            VNode childNode = children.get(index);
            if (childNode instanceof VGroupNode) {
                drawTree((VGroupNode) childNode, groupMatrix, canvas, width, height);
            } else if (childNode instanceof VPathNode) {
                VPathNode pathNode = (VPathNode) childNode;
                // Maps viewport units to pixels; a 24 by 24 viewport drawn at 48 by 96 gives
                // scaleX 2, scaleY 4 and minScale 2.
                float scaleX = width / this.viewportWidth;
                float scaleY = height / this.viewportHeight;
                float minScale = Math.min(scaleX, scaleY);
                Matrix pathMatrix = this.matrix;
                pathMatrix.set(groupMatrix);
                pathMatrix.postScale(scaleX, scaleY);
                // Measures how much groupMatrix scales by mapping the unit vectors (0,1) and
                // (1,0); the absolute cross product divided by the longer result is, for pure
                // scaling, the smaller axis scale. A uniform scale of 2 gives |0*0 - 2*2| / 2 = 2;
                // a scale of 3 in x and 1 in y gives 3 / 3 = 1.
                float[] unitVectors = {0.0f, 1.0f, 1.0f, 0.0f};
                groupMatrix.mapVectors(unitVectors);
                float firstLength = (float) Math.hypot(unitVectors[0], unitVectors[1]);
                float secondLength = (float) Math.hypot(unitVectors[2], unitVectors[3]);
                float crossProduct = (unitVectors[0] * unitVectors[3]) - (unitVectors[1] * unitVectors[2]);
                float maxLength = Math.max(firstLength, secondLength);
                float matrixScale = maxLength > 0.0f ? Math.abs(crossProduct) / maxLength : 0.0f;
                // A collapsed matrix gives 0, and the path is then neither built nor drawn.
                if (matrixScale != 0.0f) {
                    Path path = this.sourcePath;
                    path.reset();
                    PathDataNode[] pathData = pathNode.pathData;
                    if (pathData != null) {
                        ContextUtils.nodesToPath(pathData, path);
                    }
                    Path transformedPath = this.renderPath;
                    transformedPath.reset();
                    // A clip path only narrows the canvas clip; it is never painted.
                    if (pathNode instanceof VClipPath) {
                        transformedPath.setFillType(pathNode.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        transformedPath.addPath(path, pathMatrix);
                        canvas.clipPath(transformedPath);
                    } else {
                        VFullPath fullPath = (VFullPath) pathNode;
                        float trimStart = fullPath.trimStart;
                        // Trim runs unless the range is the full 0 to 1. With trimStart 0.5,
                        // trimEnd 1.0 and trimOffset 0.25, start is 0.75 and end wraps to 0.25, so
                        // two segments are taken: 0.75 to 1 of the length, then 0 to 0.25.
                        if (trimStart != 0.0f || fullPath.trimEnd != 1.0f) {
                            float trimOffset = fullPath.trimOffset;
                            float start = (trimStart + trimOffset) % 1.0f;
                            float end = (fullPath.trimEnd + trimOffset) % 1.0f;
                            PathMeasure pathMeasure = this.pathMeasure;
                            if (pathMeasure == null) {
                                pathMeasure = new PathMeasure();
                                this.pathMeasure = pathMeasure;
                            }
                            pathMeasure.setPath(path, false);
                            float length = this.pathMeasure.getLength();
                            float startDistance = start * length;
                            float endDistance = end * length;
                            // The source path is cleared so the extracted segments replace the
                            // untrimmed geometry.
                            path.reset();
                            if (startDistance > endDistance) {
                                this.pathMeasure.getSegment(startDistance, length, path, true);
                                this.pathMeasure.getSegment(0.0f, endDistance, path, true);
                            } else {
                                this.pathMeasure.getSegment(startDistance, endDistance, path, true);
                            }
                            path.rLineTo(0.0f, 0.0f);
                        }
                        transformedPath.addPath(path, pathMatrix);
                        TintSpec fillTint = fullPath.fillColor;
                        // Fill runs only with a shader or a non-zero color.
                        if (((Shader) fillTint.shader) != null || fillTint.color != 0) {
                            if (this.fillPaint == null) {
                                // Flag 1 is Paint.ANTI_ALIAS_FLAG; the paint is created once and
                                // reused for every filled path.
                                Paint paint = new Paint(1);
                                this.fillPaint = paint;
                                paint.setStyle(Paint.Style.FILL);
                            }
                            Paint fill = this.fillPaint;
                            Shader shader = (Shader) fillTint.shader;
                            if (shader != null) {
                                // The shader takes pathMatrix so its coordinates follow the path's
                                // transform, and fillAlpha sets the paint alpha: 0.5 gives 128.
                                shader.setLocalMatrix(pathMatrix);
                                fill.setShader(shader);
                                fill.setAlpha(Math.round(fullPath.fillAlpha * 255.0f));
                            } else {
                                fill.setShader(null);
                                fill.setAlpha(255);
                                int color = fillTint.color;
                                float alpha = fullPath.fillAlpha;
                                PorterDuff.Mode mode = VectorUtils.tintMode;
                                // Scales the color's own alpha by fillAlpha: 0x80FF0000 at 0.5
                                // gets alpha 64, giving 0x40FF0000.
                                fill.setColor((color & 0xffffff) | (((int) (Color.alpha(color) * alpha)) << 24));
                            }
                            fill.setColorFilter(null);
                            transformedPath.setFillType(fullPath.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(transformedPath, fill);
                        }
                        TintSpec strokeTint = fullPath.strokeColor;
                        if (((Shader) strokeTint.shader) != null || strokeTint.color != 0) {
                            if (this.strokePaint == null) {
                                Paint paint = new Paint(1);
                                this.strokePaint = paint;
                                paint.setStyle(Paint.Style.STROKE);
                            }
                            Paint stroke = this.strokePaint;
                            // A null join or cap leaves whatever the shared stroke paint held from
                            // the previous stroked path.
                            Paint.Join join = fullPath.strokeJoin;
                            if (join != null) {
                                stroke.setStrokeJoin(join);
                            }
                            Paint.Cap cap = fullPath.strokeCap;
                            if (cap != null) {
                                stroke.setStrokeCap(cap);
                            }
                            stroke.setStrokeMiter(fullPath.strokeMiter);
                            Shader shader = (Shader) strokeTint.shader;
                            if (shader != null) {
                                shader.setLocalMatrix(pathMatrix);
                                stroke.setShader(shader);
                                stroke.setAlpha(Math.round(fullPath.strokeAlpha * 255.0f));
                            } else {
                                stroke.setShader(null);
                                stroke.setAlpha(255);
                                int color = strokeTint.color;
                                float alpha = fullPath.strokeAlpha;
                                PorterDuff.Mode mode = VectorUtils.tintMode;
                                stroke.setColor((color & 0xffffff) | (((int) (Color.alpha(color) * alpha)) << 24));
                            }
                            stroke.setColorFilter(null);
                            // Stroke width follows the viewport and group scale: width 1 with
                            // minScale 2 and matrixScale 2 draws 4 pixels wide.
                            stroke.setStrokeWidth(fullPath.strokeWidth * (minScale * matrixScale));
                            canvas.drawPath(transformedPath, stroke);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }
    public float getAlpha() {
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return this.rootAlpha;
    }

    public void setAlpha(float f) {
        // Truncates: 0.5 becomes 127, and getAlpha then reports about 0.498.
        setRootAlpha((int) (f * 255.0f));
    }

    public void setRootAlpha(int i) {
        this.rootAlpha = i;
    }
}
