package cn.lorreren.android.bean;

import cn.lorreren.android.utils.StringUtil;

import org.json.JSONArray;

/**
 * Everything except cellType and cells is kept as text, including signal and timestamp. cells
 * stays null until setCells is called.
 */
public class CellInfo {

	private String radioType = "";
	private String operator = "";
	private String countryCode = "";
	private String networkCode = "";
	private String areaCode = "";
	private String cellId = "";
	private String signal = "";
	private String lastUpdate = "";
	private String timestamp = "";
	private String raw = "";
	private String location = "";
	private String extra = "";
	private int cellType;
	private BaseStation[] cells = null;
	
	/**
	 * Same rules as the wifi list: null when cells was never set, and empty when the array is
	 * empty. A null entry throws NullPointerException, and a failed BaseStation conversion adds a
	 * null element.
	 */
	public JSONArray toCellJsonArray(){
		JSONArray jsonArray = null;
		if(cells!=null){
			jsonArray = new JSONArray();
			for(int i=0;i<cells.length;i++){
				jsonArray.put(cells[i].toJson());
			}
		}
		return jsonArray;
	}

    public void setCellType(int cellType){
        this.cellType = cellType;
    }
    public void setRadioType(String radioType){
    	this.radioType = radioType;
    }
    public void setCells(BaseStation[] cells){
    	this.cells = cells;
    }
    public String getRadioType(){
    	return StringUtil.orEmpty(radioType);
    }
	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return StringUtil.orEmpty(operator);
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryCode() {
		return StringUtil.orEmpty(countryCode);
	}

	public void setNetworkCode(String networkCode) {
		this.networkCode = networkCode;
	}

	public int getCellType() {
		return cellType;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getNetworkCode() {
		return StringUtil.orEmpty(networkCode);
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getAreaCode() {
		return StringUtil.orEmpty(areaCode);
	}

	public void setSignal(String signal) {
		this.signal = signal;
	}

	public String getCellId() {
		return StringUtil.orEmpty(cellId);
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getSignal() {
		return StringUtil.orEmpty(signal);
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getLastUpdate() {
		return StringUtil.orEmpty(lastUpdate);
	}

	public void setRaw(String raw) {
		this.raw = raw;
	}

	public String getTimestamp() {
		return StringUtil.orEmpty(timestamp);
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getRaw() {
		return StringUtil.orEmpty(raw);
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getLocation() {
		return StringUtil.orEmpty(location);
	}

	public String getExtra() {
		return StringUtil.orEmpty(extra);
	}

	/**
	 * Writes 14 fields joined by "^^". cellType sits fourth, between countryCode and networkCode,
	 * though it is declared and set apart from them. The cell array is the eleventh field and
	 * prints "null" when cells is unset. BaseStation JSON holds only integer values under fixed
	 * keys, so this middle field cannot contain the separator. raw, location and extra follow it.
	 */
	public String toString() {
		String returnString;
		returnString = getRadioType() + "^^";
		returnString += getOperator() + "^^";
		returnString += getCountryCode() + "^^";
		returnString += getCellType() + "^^";
		returnString += getNetworkCode() + "^^";
		returnString += getAreaCode() + "^^";
		returnString += getCellId() + "^^";
		returnString += getSignal() + "^^";
		returnString += getLastUpdate() + "^^";
		returnString += getTimestamp() + "^^";
		returnString += toCellJsonArray() + "^^";
		returnString += getRaw() + "^^";
		returnString += getLocation() + "^^";
		returnString += getExtra();
		return returnString;
	}

}
