// Stand-in for brigadier's CommandExceptionType (Minecraft 1.21.1): not the real code.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
