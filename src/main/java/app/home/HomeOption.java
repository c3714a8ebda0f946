/*
 * One home menu entry. HomeOptionsAdapter opens targetActivity when it is set, and otherwise acts
 * on the action code.
 */
package app.home;

public class HomeOption {
    public Integer action;
    public Integer iconRes;
    public String title;
    public Class targetActivity;

    public HomeOption(Integer action, Integer iconRes, String title, Class targetActivity) {
        this.action = action;
        this.iconRes = iconRes;
        this.title = title;
        this.targetActivity = targetActivity;
    }
}
