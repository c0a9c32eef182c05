// Stand-in for the maker's AI service library: a page of the assistant's results.
package airequest;

public class RobotPageRequest extends AiRequest {
    private int start;
    private int rows;
    private String keyStr;
    private String aseType;

    public int getStart() { return start; }
    public void setStart(int start) { this.start = start; }
    public int getRows() { return rows; }
    public void setRows(int rows) { this.rows = rows; }
    public String getKeyStr() { return keyStr; }
    public void setKeyStr(String keyStr) { this.keyStr = keyStr; }
    public String getAseType() { return aseType; }
    public void setAseType(String aseType) { this.aseType = aseType; }
}
