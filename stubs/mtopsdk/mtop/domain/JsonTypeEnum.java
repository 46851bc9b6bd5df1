// Stand-in for the mtop gateway SDK: form of the JSON answer.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON("json"), ORIGINALJSON("originaljson");

    private final String jsonType;

    JsonTypeEnum(String jsonType) { this.jsonType = jsonType; }

    public String getJsonType() { return jsonType; }
}
