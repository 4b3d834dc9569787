// Stand-in for Minecraft's HitResult (class_239) and its type (class_240: field_1332 BLOCK, field_1333 MISS).
package net.minecraft;

public interface class_239 {
	enum class_240 { field_1332, field_1333 }
}
