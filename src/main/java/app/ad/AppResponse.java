package app.ad;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用合并数据返回结果
 */
public class AppResponse {

    public static final AppResponse EMPTY = new AppResponse();

    public int code = -1000;        // 0正常，-1错误
    public String msg;            // 提示信息
    public int dataType = 2;
    public String userId;        // 注册用户id
    public long registerTime;    // 注册时间戳
    public long configVersion = 0; // 远程配置版本
    public boolean enabled = false;
    public JSONObject rawJson; //原始请求
    public JSONObject extraJson;//原始返回
    public final List<AdData> adDataList = new ArrayList<>();
    public final LinkedHashMap<String, AdData> adDataMap = new LinkedHashMap<>();


    public List<AdData> getAdItems() {
        return adDataList;
    }

    private String adsToString() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < adDataList.size(); i++) {
            AdData ad = adDataList.get(i);
            buffer.append("\n");
            buffer.append(ad.toString());
        }
        return buffer.toString();
    }

    public int getExposureCount(String[] sceneCodeArray) {
        if(sceneCodeArray.length > 0) {
            AdData adData = getAdData(sceneCodeArray[0], true);
            return adData.getExposureCount();
        }
        return 0;
    }

    public int getShownCount(String[] sceneCodeArray) {
        if(sceneCodeArray.length > 0) {
            AdData adData = getAdData(sceneCodeArray[0], true);
            return adData.getShownCount();
        }
        return 0;
    }

    public boolean hasValidAd(String[] sceneCodeArray) {
        for (String code : sceneCodeArray) {
            AdData adData = getAdData(code, true);
            if(!adData.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public int findRequestInterval(String[] sceneCodeArray) {
        for (String code : sceneCodeArray) {
            AdData adData = getAdData(code, true);
            if(!adData.isEmpty()) {
                return adData.getRequestInterval();
            }
        }
        return 0;
    }


    public AdData getAdData(String sceneCode) {
        return getAdData(sceneCode, true);
    }

    public AdData getAdData(String sceneCode, boolean checkEnabled) {
        AdData ad = adDataMap.get(sceneCode);
        if (ad == null) {
            return AdData.EMPTY;
        }
        return ad;
    }

    public List<AdData> getAdDataList() {
        return adDataList;
    }


    @Override
    public String toString() {
        return "AppResponseData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", userId='" + userId + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", configVersion='" + configVersion + '\'' +
                ", adDataList=" + adsToString() +
                '}';
    }

    public static AppResponse fromJson(JSONObject object) {
        AppResponse result = new AppResponse();
        if (object.has("b4")) {
            try {
                result.code = object.getInt("b4");
                if (result.code == 0) {
                    String userId = object.optString("a2", "");
                    long registerTime = object.optLong("a9", 0);
                    long configVersion = object.optLong("a8", 0);
                    int enabled = object.optInt("c1", 0);
                    int dataType = object.optInt("c2", 0);
                    result.dataType = dataType;
                    result.userId = userId;
                    result.registerTime = registerTime;
                    result.configVersion = configVersion;
                    result.enabled = enabled == 1;

                    JSONArray adDataArray = object.optJSONArray("b5");
                    if (adDataArray != null && adDataArray.length()>0) {
                        int adLength = adDataArray.length();
                        for (int i = 0; i < adLength; i++) {
                            JSONObject jsonObject = adDataArray.getJSONObject(i);
                            AdData adData = AdData.fromJson(jsonObject);
                            String sceneCode = adData.getSceneCode();
                            result.adDataMap.put(sceneCode, adData);
                            result.adDataList.add(adData);
                        }
                    }

                } else {
                    result.msg = object.optString("m", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }


    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }


    public int getDataType() {
        return dataType;
    }

    public long getConfigVersion() {
        return configVersion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isError() {
        return code == -1;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

}
