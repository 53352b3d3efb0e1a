/* Stand-in for the YYEVA animation player (not served by any registry): the layout description read from an animation file. */
package com.yy.yyeva;

public class EvaAnimConfig {
}
