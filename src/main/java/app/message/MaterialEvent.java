package app.message;

/**
 * 素材已编辑：我的素材列表收到后刷新
 */
public class MaterialEvent {
}
