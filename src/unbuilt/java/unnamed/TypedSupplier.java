/*
 * Returns an object chosen by the byte fixed at construction: a new instance on each call for 0–3,
 * 5, 6 and any unlisted byte, and fixed Integer or String values for 4, 7 and 8.
 */
package unnamed;

public final class TypedSupplier implements InstanceProvider {

  public final byte type;

  public TypedSupplier(byte b) {
    this.type = b;
  }

  @Override
  public final Object get() {
    switch (this.type) {
      case 0:
        return new ads_mobile_sdk.t4();
      case 1:
        return new ads_mobile_sdk.t53();
      case 2:
        return new ads_mobile_sdk.pc();
      case 3:
        return new SdkComponent();
      case 4:
        return Integer.valueOf(300000000);
      case 5:
        return new SdkService();
      case 6:
        return new SdkHelper();
      case 7:
        return "1.5.0";
      case 8:
        return Integer.valueOf(1);
      default:
        return new JsonObjectWrapper();
    }
  }
}
