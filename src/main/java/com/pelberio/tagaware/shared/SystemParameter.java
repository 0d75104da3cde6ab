/*
 * Holds setting key names beside their default values, plus fixed text commands for RFID readers.
 * Most settings pair a key constant, such as Power = "Power", with a constant named Default plus
 * the key's name, typed String or boolean. Numeric defaults such as DefaultPower = "27" are kept
 * as text, so code reading them must parse them. The Hazmat reader commands are all built from
 * HazmatComponentId, while the other reader commands are written out in full.
 */
package com.pelberio.tagaware.shared;

public class SystemParameter {
	
	private static final String TAG = SystemParameter.class.getSimpleName();

	// System defaults
	public static final String DefaultClientName = "Sample Company";
	/**
	 * Together with DefaultClientName above, this is the default for a key declared further down
	 * (DeviceID, ClientName) rather than beside it.
	 */
	public static final String DefaultDeviceID = "1";

	public static final String AppID = "AppID";
	public static final String DefaultAppID = "1";

	public static final String AppType = "AppType";
	public static final String DefaultAppType = "HAZMAT3_SM_BL_8";

	public static final String AppUri = "AppUri";
	public static final String DefaultAppUri = "https://downloads.vendor.example/Android/VRTagAware/release/VR/VRTagAware_Hazmat.apk";

	public static final String AppLocation = "AppLocation";
	public static final String DefaultAppLocation = "";
	
	public static final String AppAutoStart = "AppAutoStart";
	/**
	 * On/off settings such as this one have boolean defaults. The number and text settings below
	 * use String defaults even when the value is a number.
	 */
	public static final boolean DefaultAppAutoStart = false;

	public static final String AppUserLogin = "AppUserLogin";
	public static final boolean DefaultAppUserLogin = true;

	public static final String PlaySound = "PlaySound";
	public static final boolean DefaultPlaySound = true;
	public static final String InventorySummary = "InventorySummary";
	public static final boolean DefaultInventorySummary = true;

	public static final String InstantLogout = "InstantLogout";
	public static final boolean DefaultInstantLogout = true;
	public static final String LockTimeout = "LockTimeout";
	/**
	 * Both timeout defaults are whole-number strings, "20" and "60". This class states no unit for
	 * them, so check the code that reads them before changing either value.
	 */
	public static final String DefaultLockTimeout = "20";
	public static final String IdleTimeout = "IdleTimeout";
	public static final String DefaultIdleTimeout = "60";

	public static final String FilterStart = "FilterStart";
	public static final String DefaultFilterStart = "0";
	public static final String Filter = "Filter";
	public static final String DefaultFilter = "";
	public static final String FilterMode = "FilterMode";
	public static final String DefaultFilterMode = "0";

	public static final String AllowPreamble = "AllowPreamble";
	public static final boolean DefaultAllowPreamble = true;

	public static final String BadgePrefix = "BadgePrefix";
	public static final String DefaultBadgePrefix = "";

	public static final String Preamble = "Preamble";
	public static final String DefaultPreamble = "";
	public static final String SequenceCount = "SequenceCount";
	/**
	 * Both counts default to "51", so the default count sits exactly at the default minimum.
	 */
	public static final String DefaultSequenceCount = "51";
	public static final String MinSequenceCount = "MinSequenceCount";
	public static final String DefaultMinSequenceCount = "51";

	public static final String Duration = "Duration";
	public static final String DefaultDuration = "1";
	public static final String Power = "Power";
	public static final String DefaultPower = "27";
	public static final String Factor = "Factor";
	/**
	 * This is the only default here with a decimal point, so it must be parsed as a fractional
	 * number, not an integer.
	 */
	public static final String DefaultFactor = "0.3";
	public static final String Threshold = "Threshold";
	public static final String DefaultThreshold = "25";
	public static final String Session = "Session";
	/**
	 * Session "S1" and Target "A" are text codes, not numbers.
	 */
	public static final String DefaultSession = "S1";
	public static final String Target = "Target";
	public static final String DefaultTarget = "A";
	public static final String InventoryTime = "InventoryTime";
	public static final String DefaultInventoryTime = "5";

	public static final String EnvironmentType = "EnvironmentType";
	public static final String DefaultEnvironmentType = "STAGE";

	public static final String ExportedFilePrefix = "ExportedFilePrefix";
	public static final String DefaultExportedFilePrefix = "Scans";

	public static final String ServerUri = "ServerUri";
	public static final String DefaultServerUri = "https://api.vendor.example/api/";

	public static final String ServerBypassHttps = "ServerBypassHttps";
	public static final boolean DefaultServerBypassHttps = false;
	
	public static final String ServerAuth = "ServerAuth";
	public static final boolean DefaultServerAuth = false;
	public static final String ServerAuthUser = "ServerAuthUser";
	public static final String DefaultServerAuthUser = "";
	public static final String ServerAuthPassword = "ServerAuthPassword";
	public static final String DefaultServerAuthPassword = "";
	
	public static final String ServerRetryTime = "ServerRetryTime";
	public static final String DefaultServerRetryTime = "5";
	
	public static final String ServerHeartbeat = "ServerHeartbeat";
	/**
	 * Concatenating the empty string turns the int 3600 into the text "3600", which matches the
	 * String type of the other defaults and is still a compile-time constant.
	 */
	public static final String DefaultServerHeartbeat = 3600 + "";

	public static final String ClientName = "ClientName";
	
	public static final String TagPrefix = "TagPrefix";
	public static final String DefaultTagPrefix = "34083328448A";
	
	public static final String TagEncoding = "TagEncoding";
	public static final String DefaultTagEncoding = "0";
	
	public static final String EPCLength = "EPCLength";
	public static final String DefaultEPCLength = "24";
	
	public static final String TIDLength = "TIDLength";
	public static final String DefaultTIDLength = "24";
	
	public static final String UserLength = "UserLength";
	public static final String DefaultUserLength = "128";
	
	public static final String TagType = "TagType";
	public static final String DefaultTagType = "0";
	
	public static final String TagUri = "TagUri";
	public static final boolean DefaultTagUri = false;
	
	public static final String ReadMode = "ReadMode";
	public static final String DefaultReadMode = "RFID";
	
	/**
	 * The constant names here differ from their key strings: ReadDuration looks up "Duration",
	 * ReadRetry "Retry" and ReadTimeout "Timeout".
	 */
	public static final String ReadDuration = "Duration";
	public static final String DefaultReadDuration = "500";

	public static final String ReadRetry = "Retry";
	public static final String DefaultReadRetry = "3";

	public static final String ReadTimeout = "Timeout";
	public static final String DefaultReadTimeout = "5";
	
	public static final String ReadPC = "ReadPC";
	public static final boolean DefaultReadPC = false;
	
	public static final String ReadTID = "ReadTID";
	public static final boolean DefaultReadTID = false;
	
	public static final String ShowEPC = "ShowEPC";
	public static final boolean DefaultShowEPC = true;
	
	public static final String WritePower = "WritePower";
	public static final String DefaultWritePower = "27";
	
	public static final String DeviceID = "DeviceID";

	public static final String MaxCartoonCount = "MaxCartoonCount";
	public static final String DefaultMaxCartoonCount = "27650";
	
	public static final String BluetoothScanner = "BluetoothScanner";
	public static final boolean DefaultBluetoothScanner = false;

	public static final String InventoryExpirationAdmin = "InventoryExpirationAdmin";
	public static final boolean DefaultInventoryExpirationAdmin = false;

	/**
	 * The Backwall commands spell out their component id inline, so unlike the Hazmat set they do
	 * not follow a change to HazmatComponentId.
	 */
	public static final String BackwallReaderInventoryOn = "C107 RFID AUTO";
	public static final String BackwallReaderInventoryOff = "C107 RFID STOP";

	/**
	 * Every Hazmat command below is this id, a space and the command text. For example,
	 * HazmatReaderInventoryOn evaluates to "C121 RFID AUTO". Changing the id rewrites all eleven
	 * commands, and since they are compile-time constants, classes using them need recompiling.
	 */
	public static final String HazmatComponentId = "C121";
	public static final String HazmatReaderInventoryOn = HazmatComponentId + " RFID AUTO";
	public static final String HazmatReaderInventoryOff = HazmatComponentId + " RFID STOP";
	public static final String HazmatReaderLock = HazmatComponentId + " SET EXTLED AUX1 OFF";
	public static final String HazmatReaderUnlock = HazmatComponentId + " SET EXTLED AUX1 ON";
	public static final String HazmatReaderBuzzerOn = HazmatComponentId + " SET EXTLED BUZZER1 ON";
	public static final String HazmatReaderBuzzerOff = HazmatComponentId + " SET EXTLED BUZZER1 OFF";
	public static final String HazmatReaderClearTagTable = HazmatComponentId + " TC";

	/**
	 * The four LED commands differ only in the numbers after 1, 2 and 3, and Off sets all three to
	 * 0. The default LED commands below repeat these argument strings with 0 in place of C121.
	 */
	public static final String HazmatReaderLedOff = HazmatComponentId + " SET PWMLED 1 0 2 0 3 0";
	public static final String HazmatReaderLedError = HazmatComponentId + " SET PWMLED 1 100 2 0 3 0";
	public static final String HazmatReaderLedOk = HazmatComponentId + " SET PWMLED 1 20 2 90 3 0";
	public static final String HazmatReaderLedWait = HazmatComponentId + " SET PWMLED 1 90 2 20 3 0";

	// Default reader commands
	public static final String DefaultReaderInventoryOn = "0 RFID AUTO";
	/**
	 * Like DefaultReaderInventoryOn above, this puts 0 where the Hazmat commands put C121.
	 */
	public static final String DefaultReaderInventoryOff = "0 RFID STOP";

	public static final String DefaultReaderLedError = "0 SET PWMLED 1 100 2 0 3 0";
	public static final String DefaultReaderLedOk = "0 SET PWMLED 1 20 2 90 3 0";
	public static final String DefaultReaderLedWait = "0 SET PWMLED 1 90 2 20 3 0";
	public static final String DefaultReaderLedOff = "0 SET PWMLED 1 0 2 0 3 0";

	/**
	 * These two carry no id prefix at all, unlike HazmatReaderClearTagTable, which is "C121 TC".
	 */
	public static final String DefaultReaderClearTagTable = "TC";
	public static final String DefaultReaderGetInventory = "GET INVENTORY";
}
