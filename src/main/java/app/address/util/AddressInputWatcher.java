/*
 * Guards an EditText by snapshotting its text before each edit and then checking every character
 * against either the consignee rule or the address rule. A single rejected character anywhere
 * rolls back the whole edit: a toast is shown, the snapshot is restored, and the cursor moves back
 * by the number of characters the edit added. AddressUtils.filterAllowedChars also uses the static
 * address predicate.
 */
package app.address.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.quarinex.socialeb.R;

/**
 * 专门用于地址输入框的TextWatcher
 * 在afterTextChanged中检测输入内容，发现非法字符时恢复为修改前的内容
 * <p>
 * 使用方式：
 * 1. 创建实例：new AddressInputWatcher(context, editText, true);
 * 2. 添加到EditText：editText.addTextChangedListener(watcher);
 */
public class AddressInputWatcher implements TextWatcher {
    private Context context;
    private EditText editText;
    /**
     * Holds the text as it was just before the current edit, which is the rollback target.
     */
    private String previousText;
    /**
     * Chooses both the character rule and the toast message.
     */
    private boolean consigneeMode;  // 是否为收货人模式

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param editText      EditText实例
     * @param consigneeMode 是否为收货人模式
     */
    public AddressInputWatcher(Context context, EditText editText, boolean consigneeMode) {
        this.context = context;
        this.editText = editText;
        this.consigneeMode = consigneeMode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String currentText = s.toString();
        // An edit that leaves the text equal to the snapshot needs no check.
        if (currentText.equals(previousText)) return;

        // 检测是否包含不允许的字符
        boolean hasInvalidChar = false;
        for (int i = 0; i < currentText.length(); i++) {
            char ch = currentText.charAt(i);
            if (consigneeMode) {
                if (!isConsigneeChar(ch)) {
                    hasInvalidChar = true;
                    break;
                }
            } else {
                if (!isAddressChar(ch)) {
                    hasInvalidChar = true;
                    break;
                }
            }
        }

        int selectionStart = editText.getSelectionStart();
        // 如果检测到非法字符，显示提示
        if (hasInvalidChar) {
            if (consigneeMode) {
                Toast.makeText(context, R.string.address_consignee_matches, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, R.string.address_matches, Toast.LENGTH_LONG).show();
            }
            // Typing "$" after "a" in "abc" leaves "a$bc" with the cursor at 2, so the position is
            // 2 - (4 - 3) = 1, where the insertion began.
            int cursorPosition = selectionStart - (currentText.length() - previousText.length());
            // setText re-enters this watcher: the snapshot becomes the rejected text and the
            // restored text is checked again, so once it passes, the nested pass changes nothing.
            editText.setText(previousText);
            try {
                // A position outside the restored text makes setSelection throw, and the catch
                // only logs it.
                editText.setSelection(cursorPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 判断字符是否为允许的收货人输入（中文、英文、数字、空格）
     * 针对收货人姓名优化，过滤表情、emoji、特殊符号等非法内容
     *
     * @param ch 字符
     * @return 是否合法
     */
    public static boolean isConsigneeChar(char ch) {
        // 中文字符范围：\u4E00-\u9FA5
        if (ch >= '\u4E00' && ch <= '\u9FA5') {
            return true;
        }
        // 英文字母：a-z, A-Z
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return true;
        }
        // 数字
        if (ch >= '0' && ch <= '9') {
            return true;
        }
        // 空格
        if (ch == ' ') {
            return true;
        }
        // Everything else is rejected, including punctuation and characters outside the basic
        // plane such as emoji, whose two UTF-16 halves fall outside every range above.
        return false;
    }

    /**
     * 判断字符是否为允许的地址输入（中文、英文、数字、空格、井号、括号、连字符）
     * 针对详细地址优化，支持楼号、门牌号等格式
     *
     * @param ch 字符
     * @return 是否合法
     */
    public static boolean isAddressChar(char ch) {
        // 中文字符范围：\u4E00-\u9FA5
        if (ch >= '\u4E00' && ch <= '\u9FA5') {
            return true;
        }
        // 英文字母：a-z, A-Z
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return true;
        }
        // 数字
        if (ch >= '0' && ch <= '9') {
            return true;
        }
        // 空格、井号、连字符
        if (ch == ' ' || ch == '#' || ch == '＃' || ch == '-') {
            // Both the ASCII and the full-width number sign are accepted here; consignee mode
            // allows neither.
            return true;
        }
        // 括号（中英文）
        if (ch == '(' || ch == ')' || ch == '（' || ch == '）') {
            return true;
        }
        return false;
    }
}
