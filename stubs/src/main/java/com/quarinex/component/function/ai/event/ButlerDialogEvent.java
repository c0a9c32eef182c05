// Stand-in for the maker's component library: asks the AI module to show the butler's dialog.
package com.quarinex.component.function.ai.event;

public class ButlerDialogEvent {
}
