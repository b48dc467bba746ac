/*
 * Collects the four corner treatments, four corner sizes and four edge treatments of a shape, then
 * copies them into a new ShapeModel on build. The no-argument constructor fills every slot with a
 * rounded treatment, a zero fixed size or a byte-0 edge. The int constructor leaves them all null
 * for callers that assign each one. setAllCornerSizes replaces all four sizes with one value
 * before build.
 */
package unnamed;

public final class ShapeBuilder {
    public CornerTreatment bottomLeftCorner;
    public CornerSize bottomLeftSize;
    public CornerTreatment bottomRightCorner;
    public CornerSize bottomRightSize;
    public EdgeTreatment bottomEdge;
    public CornerTreatment topLeftCorner;
    public CornerSize topLeftSize;
    public CornerTreatment topRightCorner;
    public CornerSize topRightSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment leftEdge;

    /**
     * Each slot gets its own new object, so no two corners or edges share an instance.
     */
    public ShapeBuilder() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.topLeftSize = new FixedCornerSize(0.0f);
        this.topRightSize = new FixedCornerSize(0.0f);
        this.bottomLeftSize = new FixedCornerSize(0.0f);
        this.bottomRightSize = new FixedCornerSize(0.0f);
        this.topEdge = new EdgeTreatment((byte) 0);
        this.rightEdge = new EdgeTreatment((byte) 0);
        this.bottomEdge = new EdgeTreatment((byte) 0);
        this.leftEdge = new EdgeTreatment((byte) 0);
    }

    /**
     * References are assigned, not copied, so the treatment and size objects are shared between
     * the builder and every model it builds.
     */
    public final ShapeModel build() {
        ShapeModel shapeModel = new ShapeModel(0);
        shapeModel.topLeftCorner = this.topLeftCorner;
        shapeModel.topRightCorner = this.topRightCorner;
        shapeModel.bottomLeftCorner = this.bottomLeftCorner;
        shapeModel.bottomRightCorner = this.bottomRightCorner;
        shapeModel.topLeftSize = this.topLeftSize;
        shapeModel.topRightSize = this.topRightSize;
        shapeModel.bottomLeftSize = this.bottomLeftSize;
        shapeModel.bottomRightSize = this.bottomRightSize;
        shapeModel.topEdge = this.topEdge;
        shapeModel.rightEdge = this.rightEdge;
        shapeModel.bottomEdge = this.bottomEdge;
        shapeModel.leftEdge = this.leftEdge;
        return shapeModel;
    }

    /**
     * Changes only the sizes; for example, f = 8 gives four new FixedCornerSize(8) objects, and
     * the corner treatments stay as they were.
     */
    public final void setAllCornerSizes(float f) {
        this.topLeftSize = new FixedCornerSize(f);
        this.topRightSize = new FixedCornerSize(f);
        this.bottomLeftSize = new FixedCornerSize(f);
        this.bottomRightSize = new FixedCornerSize(f);
    }

    // Leaves every field unset.
    public ShapeBuilder(int i) {
    }
}
