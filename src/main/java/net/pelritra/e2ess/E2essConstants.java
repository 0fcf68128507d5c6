/*
 * Gathers the fixed names the E2ESS code shares: QNames for content properties, node types,
 * aspects and one association, string keys for JSON fields, a folder path and a default list of
 * search properties. Every QName is made with QName.createQName on the single model URI declared
 * at the top, so editing that URI moves all of them to a new namespace at once. The JSON keys and
 * the QNames are separate strings, and nothing here links one to the other.
 */
package net.pelritra.e2ess;

import org.alfresco.service.namespace.QName;

/**
 * Fields declared in an interface are implicitly public, static and final, so each QName below is
 * created once when the interface is initialised, and a class that implements this interface can
 * use the names without the E2essConstants prefix.
 */
public interface E2essConstants {

	/**
	 * E2ESS model URI. 
	 */
	String E2ESS_MODEL_1_0_URI = "http://www.pelritra.net/model/content/e2ess/1.1";

	/**
	 * E2ESS model prefix.
	 */
	String E2ESS_MODEL_PREFIX = "e2ess";

	/**
	 * QName equality compares namespace URI and local name with case kept, and this group mixes
	 * lower camel case (serial, jf12) with upper camel case (LowEnd, ApprovalSPSNumber), so each
	 * local name must be used exactly as written here.
	 */
	QName PROP_SERIAL = QName.createQName(E2ESS_MODEL_1_0_URI, "serial");

	/**
	 * This property, its revision and the coordination number below are the three entries of
	 * E2ESS_DEFAULT_SEARCH_PROPERTIES.
	 */
	QName PROP_JF12 = QName.createQName(E2ESS_MODEL_1_0_URI, "jf12");
	QName PROP_JF12_REVISION = QName.createQName(E2ESS_MODEL_1_0_URI, "jf12Revision");

	QName PROP_COORDINATION_NUM = QName.createQName(E2ESS_MODEL_1_0_URI, "coordinationNum");
	QName PROP_LOW_END = QName.createQName(E2ESS_MODEL_1_0_URI, "LowEnd");
	QName PROP_HIGH_END = QName.createQName(E2ESS_MODEL_1_0_URI, "HighEnd");

	QName PROP_APPROVAL_SPS_NUMBER = QName.createQName(E2ESS_MODEL_1_0_URI, "ApprovalSPSNumber"); 
	QName PROP_IRAC_NUMBER = QName.createQName(E2ESS_MODEL_1_0_URI, "IRACNumber"); 
	QName PROP_FAS_NUMBER = QName.createQName(E2ESS_MODEL_1_0_URI, "FASNumber"); 
	QName PROP_ERP_NUMBER = QName.createQName(E2ESS_MODEL_1_0_URI, "ERPNumber"); 
	QName PROP_REVISION_NUMBER = QName.createQName(E2ESS_MODEL_1_0_URI, "RevisionNumber"); 
	QName PROP_SYSTEM_NOMENCLATURE = QName.createQName(E2ESS_MODEL_1_0_URI, "SystemNomenclature"); 
	QName PROP_SYSTEM_MANUFACTURER = QName.createQName(E2ESS_MODEL_1_0_URI, "SystemManufacturer"); 
	QName PROP_SYSTEM_POWER_MAX = QName.createQName(E2ESS_MODEL_1_0_URI, "SystemPowerMax"); 
	QName PROP_SYS_EMISSION_DESIGNATOR = QName.createQName(E2ESS_MODEL_1_0_URI, "SysEmissionDesignator"); 
	QName PROP_SYS_EMISSION_DESIGNATOR_NEC_BANDWIDTH = QName.createQName(E2ESS_MODEL_1_0_URI, "SysEmissionDesignatorNecBandwidth"); 
	QName PROP_RADIO_SERVICE = QName.createQName(E2ESS_MODEL_1_0_URI, "RadioService"); 
	QName PROP_STATION_CLASS = QName.createQName(E2ESS_MODEL_1_0_URI, "StationClass"); 
	QName PROP_LOCATION = QName.createQName(E2ESS_MODEL_1_0_URI, "Location"); 
	QName PROP_SATELLITE_NAME = QName.createQName(E2ESS_MODEL_1_0_URI, "SatelliteName"); 
	QName PROP_ORIGINATING_AGENCY = QName.createQName(E2ESS_MODEL_1_0_URI, "OriginatingAgency"); 
	QName PROP_OTHER_USING_AGENCY = QName.createQName(E2ESS_MODEL_1_0_URI, "OtherUsingAgency"); 
	QName PROP_SUPERSEDED_JF = QName.createQName(E2ESS_MODEL_1_0_URI, "SupersededJF"); 
	QName PROP_RELATED_JF = QName.createQName(E2ESS_MODEL_1_0_URI, "RelatedJF"); 
	QName PROP_STAGE = QName.createQName(E2ESS_MODEL_1_0_URI, "Stage"); 
	QName PROP_DOCUMENT_TYPE = QName.createQName(E2ESS_MODEL_1_0_URI, "DocumentType"); 
	QName PROP_DOCUMENT_DATE = QName.createQName(E2ESS_MODEL_1_0_URI, "DocumentDate"); 
	QName PROP_CREATE_DATE = QName.createQName(E2ESS_MODEL_1_0_URI, "CreateDate"); 
	QName PROP_LAST_CHANGED_DATE = QName.createQName(E2ESS_MODEL_1_0_URI, "LastChangedDate"); 
	QName PROP_ANTENNA_NOMENCLATURE = QName.createQName(E2ESS_MODEL_1_0_URI, "AntennaNomenclature"); 
	QName PROP_ANTENNA_MANUFACTURER = QName.createQName(E2ESS_MODEL_1_0_URI, "AntennaManufacturer"); 
	QName PROP_ANT_TYPE = QName.createQName(E2ESS_MODEL_1_0_URI, "AntType"); 
	QName PROP_ANT_GAIN = QName.createQName(E2ESS_MODEL_1_0_URI, "AntGain"); 
	QName PROP_TRANSMITTER_NOMENCLATURE = QName.createQName(E2ESS_MODEL_1_0_URI, "TransmitterNomenclature"); 
	QName PROP_TRANSMITTER_MANUFACTURER = QName.createQName(E2ESS_MODEL_1_0_URI, "TransmitterManufacturer"); 
	QName PROP_TRANSMITTER_POWER_MAX = QName.createQName(E2ESS_MODEL_1_0_URI, "TransmitterPowerMax"); 
	QName PROP_TX_EMISSION_DESIGNATOR = QName.createQName(E2ESS_MODEL_1_0_URI, "TxEmissionDesignator"); 
	QName PROP_TX_EMISSION_BW_THREE_DB = QName.createQName(E2ESS_MODEL_1_0_URI, "TxEmissionBwThreeDB"); 
	QName PROP_TX_EMISSION_BW_TWENTY_DB = QName.createQName(E2ESS_MODEL_1_0_URI, "TxEmissionBwTwentyDB"); 
	QName PROP_TX_OCCUPIED_BW = QName.createQName(E2ESS_MODEL_1_0_URI, "TxOccupiedBw"); 
	QName PROP_RECEIVER_NOMENCLATURE = QName.createQName(E2ESS_MODEL_1_0_URI, "ReceiverNomenclature"); 
	QName PROP_RECEIVER_MANUFACTURER = QName.createQName(E2ESS_MODEL_1_0_URI, "ReceiverManufacturer"); 
	QName PROP_RX_EMISSION_DESIGNATOR = QName.createQName(E2ESS_MODEL_1_0_URI, "RxEmissionDesignator"); 
	QName PROP_RX_RF_SELECTIVITY_THREE_DB = QName.createQName(E2ESS_MODEL_1_0_URI, "RxRFSelectivityThreeDB"); 
	QName PROP_RX_EMISSION_BW_TWENTY_DB = QName.createQName(E2ESS_MODEL_1_0_URI, "RxEmissionBwTwentyDB"); 
	QName PROP_EMISSION_DESIGNATOR = QName.createQName(E2ESS_MODEL_1_0_URI, "EmissionDesignator");
	QName PROP_POWER_MAX = QName.createQName(E2ESS_MODEL_1_0_URI, "PowerMax"); 



	/**
	 * Node type QNames, compared against a node's one type, unlike the aspect QNames further down,
	 * of which a node may carry several.
	 */
	QName TYPE_COMPONENT = QName.createQName(E2ESS_MODEL_1_0_URI, "component");
	QName TYPE_CONTAINER = QName.createQName(E2ESS_MODEL_1_0_URI, "container");
	QName TYPE_SYSTEM = QName.createQName(E2ESS_MODEL_1_0_URI, "system");
	QName TYPE_ANTENNA = QName.createQName(E2ESS_MODEL_1_0_URI, "antenna");
	QName TYPE_TRANSMITTER = QName.createQName(E2ESS_MODEL_1_0_URI, "transmitter");
	QName TYPE_RECEIVER = QName.createQName(E2ESS_MODEL_1_0_URI, "receiver");



	QName TYPE_COMPLEX_PROPERTY = QName.createQName(E2ESS_MODEL_1_0_URI, "complexProperty");
	QName TYPE_FREQUENCY_RANGE = QName.createQName(E2ESS_MODEL_1_0_URI, "FrequencyRange");
	QName TYPE_SINGLE_RANGE = QName.createQName(E2ESS_MODEL_1_0_URI, "SingleRange");
	QName TYPE_PULSE_RATE_RANGE = QName.createQName(E2ESS_MODEL_1_0_URI, "PulseRateRange");
	QName TYPE_PULSE_WIDTH_RANGE = QName.createQName(E2ESS_MODEL_1_0_URI, "PulseWidthRange");

	QName TYPE_HNSWDO_EMISSION_ENTRY = QName.createQName(E2ESS_MODEL_1_0_URI, "HNSWDOEmissionEntry");

	QName ASPECT_RANGE_CONTAINER = QName.createQName(E2ESS_MODEL_1_0_URI, "RangeContainer");
	QName ASPECT_SSRF_INFO = QName.createQName(E2ESS_MODEL_1_0_URI, "ssrfInfo");
	QName ASPECT_JF12_INFO = QName.createQName(E2ESS_MODEL_1_0_URI, "jf12Info");

	/**
	 * Built from the same URI and local name as TYPE_SINGLE_RANGE, so the two QNames are equal;
	 * only where each is passed (as an association or as a type) tells them apart, and a map keyed
	 * by QName would merge them into one entry.
	 */
	QName ASSOC_SINGLE_RANGE = QName.createQName(E2ESS_MODEL_1_0_URI, "SingleRange");

	/**
	 * Some keys match a property's local name, such as serial or coordinationNum, yet renaming
	 * that property QName leaves the JSON field unchanged.
	 */
	String JSON_NAME = "name";
	String JSON_SERIAL = "serial";
	String JSON_MIN = "min";
	String JSON_MAX = "max";
	String JSON_JF12 = "jf12";
	String JSON_REVISION = "revision";
	String JSON_COORDINATION_NUM = "coordinationNum";
	String JSON_FREQUENCIES = "frequencies";
	String JSON_TRANSMITTER = "transmitter";
	String JSON_RECEIVER = "receiver";
	String JSON_ANTENNA = "antenna";
	/**
	 * Plural keys are formed by appending s, giving transmitters, receivers and antennas, so
	 * renaming a singular key renames its plural as well.
	 */
	String JSON_TRANSMITTERS = JSON_TRANSMITTER + "s";
	String JSON_RECEIVERS = JSON_RECEIVER + "s";
	String JSON_ANTENNAS = JSON_ANTENNA + "s";
	String JSON_CHILDREN ="children";
	String JSON_PROPERTIES ="properties";
	String JSON_TYPE = "type";
	String JSON_ASSOC_NAME = "assocName";
	String JSON_ASSOC_TYPE = "assocType";

	/**
	 * A path held as a list of segments, here the single folder name E2ESS.
	 */
	String[] E2ESS_DIR_PATH = {"E2ESS"};
	String NO_JF12 = "NAvail";



	/**
	 * Held as an array, whereas E2essService.search takes its search properties as a Set<QName>,
	 * so it has to be copied into a set before being passed there.
	 */
	QName[] E2ESS_DEFAULT_SEARCH_PROPERTIES = {E2essConstants.PROP_JF12, 
			E2essConstants.PROP_JF12_REVISION,
			E2essConstants.PROP_COORDINATION_NUM};

	String RS_IS_DERIVED = "isDerived";
	String RS_BASE_TYPE = "baseType";
}
