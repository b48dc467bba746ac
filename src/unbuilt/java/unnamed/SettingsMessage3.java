/*
 * Lite message holding an enabled flag, a list of items and a name, with bitField0 recording set
 * fields. The static initializer creates and registers the default instance, which dynamicMethod
 * then returns, builds on or describes by its method number.
 */
package unnamed;

public final class SettingsMessage3 extends LiteMessage {
	private static final SettingsMessage3 DEFAULT_INSTANCE;
	private int bitField0;
	private boolean enabled;
	private ProtoList items;
	private String name;

	public SettingsMessage3() {
		this.items = ProtoArrayList.EMPTY;
		this.name = "";
	}

	public static SettingsMessage3 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static {
		LiteMessage.registerDefaultInstance(SettingsMessage3.class, DEFAULT_INSTANCE = new SettingsMessage3());
	}

	public static void setEnabled(SettingsMessage3 message, boolean value) {
		// Bit 2 records that enabled was set explicitly, separately from its value.
		message.bitField0 |= 2;
		message.enabled = value;
	}

	@Override
	public final Object dynamicMethod(int method) {
		// Shifting by one maps method 1 to case 0; method 2 and any unknown number fall to throw
		// null, which raises a NullPointerException.
		method -= 1;
		switch(method) {
			case 0:
				return (byte)1;
			case 1:
			default:
				break;
			case 2:
				// Schema info is built over the default instance, with SettingsItem among its
				// descriptor objects.
				Object[] objects = new Object[]{"", "", SettingsItem.class, "", ""};
				return 
					new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
			case 3:
				return new SettingsMessage3();
			case 4:
				return new SettingsMessage3Builder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}

		throw null;
	}
}
